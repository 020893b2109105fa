package com.solvivo.txdai.entity;

/**
 * 充值银行卡信息
 */
public class RechargeCardInfo extends BaseResult {

	private static final long serialVersionUID = 1L;
}
