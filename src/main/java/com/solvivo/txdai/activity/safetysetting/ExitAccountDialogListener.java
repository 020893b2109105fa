package com.solvivo.txdai.activity.safetysetting;

import android.content.DialogInterface;

import com.solvivo.txdai.TxdaiApp;

/**
 * Logs the user out once the exit dialog is confirmed: the stored and in-memory session is
 * cleared and the settings screen closes; screens of the old user close as they resume.
 */
class ExitAccountDialogListener implements DialogInterface.OnClickListener {
	final SecuritySettingsActivity activity;

	ExitAccountDialogListener(SecuritySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TxdaiApp app = activity.app;
		// The passport id is set to empty after clearAll, and the in-memory userId and userToken
		// are emptied too.
		app.getLoginInfoManager().clearAll();
		app.getLoginInfoManager().setPassportId("");
		app.userId = "";
		app.userToken = "";
		activity.finish();
	}
}
