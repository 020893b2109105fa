/*
 * Reacts to the call confirm dialog. Confirming posts a "call" message, starts a call intent for
 * the manager's phone through the activity and dismisses the dialog; cancelling only dismisses it.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.net.Uri;

import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * 确认拨打电话的Listener
 */
class CallConfirmListener implements ConfirmDialog.ConfirmDialogListener {
	/**
	 * Kept so the activity can be reached for the phone number and for starting the call screen.
	 */
	final ApplicationDetailsClickListener clickListener;
	
	CallConfirmListener(ApplicationDetailsClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		BackgroundRequests.postMessage("call");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse(clickListener.activity.managerPhone + ""));
		clickListener.activity.startPage(intent);
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
