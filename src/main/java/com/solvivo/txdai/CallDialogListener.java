/*
 * Handles the two buttons of the call confirmation dialog. Confirm posts a "call" message, starts
 * a direct phone call and dismisses the dialog; cancel only dismisses it.
 */
package com.solvivo.txdai;

import android.content.Intent;
import android.net.Uri;

import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.ConfirmDialog;

class CallDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final BaseActivity activity;

	CallDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		// The message is posted before the call intent starts.
		BackgroundRequests.postMessage("call");
		activity.startActivity(new Intent("android.intent.action.CALL", Uri
				.parse("tel:400-555-0100")));
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
