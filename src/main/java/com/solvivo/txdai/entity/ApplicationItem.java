package com.solvivo.txdai.entity;

/**
 * 我的贷款申请列表中的一项
 */
public class ApplicationItem extends BaseResult {

	/**
	 * Keep this id fixed. Changing it makes instances serialised before the change unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**申请编号*/
	public String applyid;
	/**申请日期*/
	public String applydate;
	/**贷款用途*/
	public String loanuse;
	/**贷款用途编号*/
	public String loanusenum;
	/**贷款金额*/
	public String loanmoney;
	/**贷款期数*/
	public String loanmonth;
	/**是否读取过申请说明 0未读*/
	public String isreadapp;
	/**申请状态文字*/
	public String applystatus;
	/**申请状态编号 1-8*/
	public String applystatusnum;
}
