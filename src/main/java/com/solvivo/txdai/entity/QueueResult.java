/*
 * Queue response carrying a queue id and the count of customers ahead.
 */
package com.solvivo.txdai.entity;

/**
 * 排队结果实体类
 * 
 */
public class QueueResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	/**抽签的id，产生抽签的id后需要保存在本地，过后会根据此id请求返回抽签的结果*/
	public String queueid;
	/**您前面排队的客户数*/
	public String count;

	public QueueResult() {
	}

	/**
	 * Copies all four fields, including the inherited result and message, so the copy keeps the
	 * original's status.
	 */
	public QueueResult(QueueResult other) {
		this.count = other.count;
		this.result =other.result;
		this.message=other.message;
		this.queueid=other.queueid;
	}

}
