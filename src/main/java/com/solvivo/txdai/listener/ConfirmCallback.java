/*
 * Callback pair for a choice that is either confirmed or cancelled.
 */
package com.solvivo.txdai.listener;

public interface ConfirmCallback {
	public void onConfirm();
	public void onCancel();
}
