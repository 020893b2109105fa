/*
 * Expected income of an investment, returned as a single string field.
 */
package com.solvivo.txdai.entity;

/**
 * 投资的预期收益
 */
public class IncomePlan extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**预期收益*/
	public String investmentmoney;
}
