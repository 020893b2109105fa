/*
 * Time window in which the user accepts push messages, given as start and end strings.
 */
package com.solvivo.txdai.entity;

/**
 * 推送设置：接收推送的时间段
 */
public class PushSettingInfo extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**开始时间*/
	public String fromtime;
	/**结束时间*/
	public String totime;
}
