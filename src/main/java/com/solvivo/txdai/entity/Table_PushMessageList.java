/*
 * Locally stored push message row; its only constructor builds a read message from the given id
 * and receive time.
 */
package com.solvivo.txdai.entity;

/**
 * 本地保存的推送消息
 */
public class Table_PushMessageList {

	/** 消息编号 */
	public String messageid;
	/** 是否已读(N未读，Y已读) */
	public String isread;
	/** 接收时间(毫秒) */
	public String receivetime;

	/**
	 * 构造一条已读的消息记录；更新时为空的列保持不变
	 */
	public Table_PushMessageList(String messageid, String receivetime) {
		this.messageid = messageid;
		this.receivetime = receivetime;
		this.isread = "Y";
	}
}
