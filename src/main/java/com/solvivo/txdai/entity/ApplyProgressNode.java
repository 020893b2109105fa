/*
 * One node of a loan application's progress, with its name, status and update time.
 */
package com.solvivo.txdai.entity;

/**
 * 贷款申请进度中的一个节点
 */
public class ApplyProgressNode extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**节点名称*/
	public String checknode;
	/**节点状态 1已完成*/
	public String checkstatus;
	/**更新时间，格式为“日期,时间”*/
	public String updatedate;
}
