/*
 * Handles the confirm dialog raised when assets authentication needs a guide step. Confirming
 * launches the supplied intent for a result, cancelling tells the activity's auth manager to
 * cancel, and both close the dialog.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.ConfirmDialog.ConfirmDialogListener;

class AssetsAuthDialogCallback implements ConfirmDialogListener {
	final AssetsAuthCallback parent;
	
	private final Intent intent;
	
	AssetsAuthDialogCallback(AssetsAuthCallback parent, Intent intent) {
		this.parent = parent;
		this.intent = intent;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		// Android hands request code 1011 back to the activity's onActivityResult together with
		// the guide screen's result.
		parent.activity.startActivityForResult(intent, 1011);
		parent.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		dialog.dismiss();
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		parent.activity.authManager.cancel();
		
		dialog.dismiss();
	}
}
