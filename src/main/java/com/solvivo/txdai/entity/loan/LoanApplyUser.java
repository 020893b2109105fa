/*
 * Links a loan application id to a user id, alongside the inherited status fields.
 */
package com.solvivo.txdai.entity.loan;

import com.solvivo.txdai.entity.BaseResult;

public class LoanApplyUser extends BaseResult{

	private static final long serialVersionUID = -5704442436672395723L;

	/**申请ID*/
	public String applyid;

	/***用户ID*/
	public String userid;
}
