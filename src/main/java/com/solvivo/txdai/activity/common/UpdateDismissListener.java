/*
 * Finishes the update activity when its dialog closes, but only if finishOnDismiss was set. After
 * a confirmed forced update the flag stays clear, so the activity stays open.
 */
package com.solvivo.txdai.activity.common;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
	final UpdateActivity activity;

	UpdateDismissListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		if (activity.finishOnDismiss) {
			activity.finish();
		}
	}
}
