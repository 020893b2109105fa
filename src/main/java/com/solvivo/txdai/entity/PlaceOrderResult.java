package com.solvivo.txdai.entity;

/**
 * 认证支付下单并发送短信的返回结果
 */
public class PlaceOrderResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**支付流水号，单独发短信和确认支付时提交*/
	public String tradeno;
}
