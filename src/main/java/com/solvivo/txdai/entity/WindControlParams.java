/*
 * Recharge risk control parameters: merchant id, order title, signing key and risk item.
 */
package com.solvivo.txdai.entity;

/**
 * 充值风控参数
 */
public class WindControlParams extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**商户号*/
	public String partnerid;
	/**订单标题*/
	public String ordertitle;
	/**订单签名密钥*/
	public String signkey;
	/**风控项，随订单交给支付插件*/
	public String riskitem;
}
