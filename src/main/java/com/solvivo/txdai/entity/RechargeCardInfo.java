/*
 * Card used for recharging. An empty card number means there is no usable card, and an empty phone
 * means the phone is unverified.
 */
package com.solvivo.txdai.entity;

/**
 * 充值银行卡信息
 */
public class RechargeCardInfo extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**银行名称*/
	public String bankname;
	/**银行logo*/
	public String banklogourl;
	/**银行卡号，空为没有可充值的卡*/
	public String bankcardnumber;
	/**银行卡种类（储蓄卡等）*/
	public String bankcardtype;
	/**认证支付验证过的银行预留手机号，空为未验证*/
	public String phone;
}
