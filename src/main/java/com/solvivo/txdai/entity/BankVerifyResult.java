/*
 * Reply to bank card verification; only the inherited fields are used.
 */
package com.solvivo.txdai.entity;

/**
 * 银行卡认证的返回结果，只有result和message
 */
public class BankVerifyResult extends BaseResult {

	private static final long serialVersionUID = 1L;
}
