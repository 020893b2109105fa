/*
 * Reply to the bank card information check; adds no fields to the base class.
 */
package com.solvivo.txdai.entity;

/**
 * 银行卡信息认证的返回结果，只有result和message
 */
public class BankCardVerifyResult extends BaseResult {

	private static final long serialVersionUID = 1L;
}
