/*
 * Service reply to adding a bank card, carrying the new card's id.
 */
package com.solvivo.txdai.entity;

/**
 * 添加银行卡的返回结果
 */
public class AddBankCardResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**新添加的银行卡id*/
	public String bankcardid;
}
