/*
 * Reply to sending an SMS verification code, carrying the code field.
 */
package com.solvivo.txdai.entity;

/**
 * 发送短信验证码的返回结果
 */
public class SmsResponse extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**验证码*/
	public String verficatecode;
}
