/*
 * Handles the confirm dialog raised when the crowdfunding web page follows a phone link.
 * Confirming starts a call intent for the number and closes the dialog; cancelling only closes it.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;
import android.net.Uri;

import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.ConfirmDialog.ConfirmDialogListener;

class HCFCallPhoneDialogCallback implements ConfirmDialogListener {
	final HCFWebViewClient parent;
	
	private final String phone;
	
	HCFCallPhoneDialogCallback(HCFWebViewClient parent, String phone) {
		this.parent = parent;
		this.phone = phone;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		Intent intent = new Intent();
		// The CALL action places the call directly rather than opening the dialer. It requires the
		// CALL_PHONE permission, without which startActivity throws SecurityException.
		intent.setAction("android.intent.action.CALL");
		intent.setData(Uri.parse(""+phone));
		parent.activity.startActivity(intent);
		parent.activity.overridePendingTransition(com.solvivo.txdai.R.anim.push_left_in, com.solvivo.txdai.R.anim.push_left_out);
		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}
}
