/*
 * Confirming the login prompt on GetMoneyActivity starts CommomLoginActivity. Both buttons then
 * close the dialog, first checking that it is non-null and still showing, so a dialog that was
 * already dismissed is left alone.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.content.Intent;

import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.util.ConfirmDialog;

class GetMoneyLoginCallback implements com.solvivo.txdai.util.ConfirmDialog.ConfirmDialogListener {
	final GetMoneyActivity activity;

	GetMoneyLoginCallback(GetMoneyActivity getmoneyactivity) {
		activity = getmoneyactivity;
	}

	@Override
	public void onConfirm(ConfirmDialog confirmdialog) {
		activity.startActivity(new Intent(activity, CommomLoginActivity.class));
		if (confirmdialog != null && confirmdialog.isShowing())
			confirmdialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog confirmdialog) {
		if (confirmdialog != null && confirmdialog.isShowing())
			confirmdialog.dismiss();
	}
}
