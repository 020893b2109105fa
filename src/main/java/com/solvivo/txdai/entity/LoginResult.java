/*
 * Reply to login or registration, carrying the user id and the login token.
 */
package com.solvivo.txdai.entity;

/**
 * 登录、注册的返回结果
 */
public class LoginResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**用户id*/
	public String userid;
	/**登录凭证*/
	public String soufunportid;
}
