/*
 * Withdrawal calculation reply: the amount actually received and the handling fee.
 */
package com.solvivo.txdai.entity;

/**
 * 提现金额计算结果
 */
public class WithdrawInfo extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**实际到账金额*/
	public String actualaccount;
	/**手续费*/
	public String handlingcharge;
}
