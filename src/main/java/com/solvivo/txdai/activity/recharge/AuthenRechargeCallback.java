package com.solvivo.txdai.activity.recharge;

/**
 * The recharge was authenticated and paid: reports success to the recharge page.
 */
class AuthenRechargeCallback extends AuthenConfirmPayCallback {

	/**
	 * Same handling as AuthenConfirmPayCallback; only the page type differs.
	 */
	AuthenRechargeCallback(RecharAuthenInfoActivity activity) {
		super(activity);
	}
}
