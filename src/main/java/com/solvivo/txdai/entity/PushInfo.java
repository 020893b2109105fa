/*
 * One pushed message in the list, with its id, title, send time and detail page address.
 */
package com.solvivo.txdai.entity;

/**
 * 推送消息列表中的一项
 */
public class PushInfo extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**消息id*/
	public String pushinfoid;
	/**标题*/
	public String title;
	/**发送时间*/
	public String date;
	/**详情页地址*/
	public String url;
}
