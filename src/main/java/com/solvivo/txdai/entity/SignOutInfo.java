/*
 * Early exit details for a term investment: project title, transferable amount, and the fee with
 * its explanation.
 */
package com.solvivo.txdai.entity;

/**
 * 提前退出（签出）信息
 */
public class SignOutInfo extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**项目名称*/
	public String terminvestmenttitle;
	/**可提前出让金额*/
	public String amountmoney;
	/**提前出让服务费*/
	public String signoutcost;
	/**提前出让服务费说明*/
	public String signoutcostintroduction;
}
