package com.solvivo.txdai.entity;

/**
 * 分享活动信息
 */
public class ShareActivityInfo extends BaseResult {

	/**
	 * This id must stay fixed so that serialised instances can still be read back.
	 */
	private static final long serialVersionUID = 1L;

	/**是否显示按钮 1显示*/
	public String isshowbtn;
	/**按钮文字*/
	public String buttonitem;
	/**活动页地址*/
	public String linkurl;
	/**分享地址*/
	public String shareurl;
}
