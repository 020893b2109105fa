/*
 * One period of an income plan: its date, interest and principal, all as strings.
 */
package com.solvivo.txdai.entity;

/**
 * 收益计划中的一期
 */
public class BenefitPlan extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**收益日期*/
	public String incomedate;
	/**利息*/
	public String interest;
	/**本金*/
	public String principal;
}
