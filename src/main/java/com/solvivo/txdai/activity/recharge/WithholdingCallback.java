package com.solvivo.txdai.activity.recharge;

/**
 * The withholding from the card went through: reports success to the recharge page.
 */
class WithholdingCallback extends AuthenConfirmPayCallback {

	/**
	 * Same handling as AuthenConfirmPayCallback; only the page type differs.
	 */
	WithholdingCallback(RecharLucencyDialogActivity activity) {
		super(activity);
	}
}
