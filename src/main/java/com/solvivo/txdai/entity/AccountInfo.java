/*
 * Account summary returned by the service, also reused as one cell of the account page's function
 * grid.
 */
package com.solvivo.txdai.entity;

/**
 * 我的账户信息
 * 同时用作账户页功能格子的一项（functionImg、functionName只在本地填写，不由接口返回）
 */
public class AccountInfo extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**用户名*/
	public String username;
	/**可用余额*/
	public String usablemoney1;
	/**净资产*/
	public String netassets1;
	/**累计收益*/
	public String totalmade1;
	/**安全等级 1低 2中 3高*/
	public String safelevel;
	/**功能图标资源id，-1为无图标*/
	public int functionImg;
	/**功能名称*/
	public String functionName;

	public AccountInfo() {
	}

	/**
	 * 复制本类声明的字段，result和message不复制
	 */
	public AccountInfo(AccountInfo other) {
		this.username = other.username;
		this.usablemoney1 = other.usablemoney1;
		this.netassets1 = other.netassets1;
		this.totalmade1 = other.totalmade1;
		this.safelevel = other.safelevel;
		// functionImg is a primitive int, so an instance built with the no-argument constructor
		// holds 0, not the -1 that means no icon.
		this.functionImg = other.functionImg;
		this.functionName = other.functionName;
	}
}
