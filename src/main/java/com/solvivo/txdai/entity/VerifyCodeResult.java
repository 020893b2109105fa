/*
 * Reply to the reserved-phone code check, carrying a token to submit later.
 */
package com.solvivo.txdai.entity;

/**
 * 银行预留手机号验证码的返回结果
 */
public class VerifyCodeResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**验证凭证，提交时带上*/
	public String token;
}
