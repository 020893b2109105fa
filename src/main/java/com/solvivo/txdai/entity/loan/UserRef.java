/*
 * Carries a single user id alongside the inherited result and message.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

/**
 * 用户的userid
 *
 */
public class UserRef extends BaseResult{

	private static final long serialVersionUID = 4272191290628083168L;

	public String userid;
}
