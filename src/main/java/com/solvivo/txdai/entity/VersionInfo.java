package com.solvivo.txdai.entity;

/**
 * 版本更新信息
 */
public class VersionInfo extends BaseResult {

	/**
	 * Kept at 1. Change it only when the fields change in a way an older serialized copy could not
	 * be read back.
	 */
	private static final long serialVersionUID = 1L;

	/**最新版本号*/
	public String newversion;
	/**是否强制更新 1是*/
	public String isupdate;
	/**安装包地址*/
	public String url;
	/**安装包大小*/
	public String size;
	/**更新说明*/
	public String describe;
}
