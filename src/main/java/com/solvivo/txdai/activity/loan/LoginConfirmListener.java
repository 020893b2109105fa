/*
 * Answers the login prompt on the application details screen: confirming opens the login screen,
 * and both choices close the dialog.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;

import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * 确认登录的Listener
 */
class LoginConfirmListener implements ConfirmDialog.ConfirmDialogListener {
	final MyApplicationDetailsActivity activity;
	
	LoginConfirmListener(MyApplicationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		activity.startActivity(new Intent(activity, CommomLoginActivity.class));
		// The guard skips a null or already closed dialog instead of dismissing it again.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	@Override
	public void onCancel(ConfirmDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
