/*
 * Handles the guide dialog raised during world gold authentication. Confirming starts the guide
 * intent for a result with request code 1011 and a slide transition, cancelling cancels the
 * activity's auth manager, and both dismiss the dialog.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.ConfirmDialog.ConfirmDialogListener;

class WorldGoldAuthDialogCallback implements ConfirmDialogListener {
	final WorldGoldAuthCallback listener;

	private final Intent intent;

	WorldGoldAuthDialogCallback(WorldGoldAuthCallback authCallback, Intent intent) {
		listener = authCallback;
		
		this.intent = intent;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		listener.activity.startActivityForResult(intent, 1011);
		listener.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		listener.activity.authManager.cancel();
		
		dialog.dismiss();
	}
}
