/*
 * One investment record of a project: investor, amount and time.
 */
package com.solvivo.txdai.entity;

/**
 * 项目投资记录中的一项
 */
public class InvestRecord extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**投资人*/
	public String invester;
	/**投资金额*/
	public String amountmoney;
	/**投资时间*/
	public String investmentdate;
}
