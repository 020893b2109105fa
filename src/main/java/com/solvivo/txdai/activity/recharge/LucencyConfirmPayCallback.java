package com.solvivo.txdai.activity.recharge;

/**
 * The quick payment went through: reports success to the recharge page.
 */
class LucencyConfirmPayCallback extends AuthenConfirmPayCallback {

	/**
	 * Same handling as AuthenConfirmPayCallback; only the page type differs.
	 */
	LucencyConfirmPayCallback(RecharLucencyDialogActivity activity) {
		super(activity);
	}
}
