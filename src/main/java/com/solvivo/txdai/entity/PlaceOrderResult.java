/*
 * Order reply carrying the trade number, plus a plugin token and card type for a recharge.
 */
package com.solvivo.txdai.entity;

/**
 * 充值下单、认证支付下单并发送短信的返回结果
 */
public class PlaceOrderResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**支付流水号，单独发短信和确认支付时提交*/
	public String tradeno;
	/**充值下单时：支付插件的订单凭证*/
	public String token;
	/**充值下单时：按卡号查到的银行卡种类*/
	public String bankcardtype;
}
