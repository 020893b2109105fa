/*
 * Dismisses the ConfirmDialog it was given whenever the view it is attached to is clicked,
 * whichever view that is.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.view.View;

import com.solvivo.txdai.util.ConfirmDialog;

class DialogCloseClickListener implements View.OnClickListener
{
	final SecurityQuestionChangeDialogCallback callback;
	private final ConfirmDialog dialog;
	
	DialogCloseClickListener(SecurityQuestionChangeDialogCallback callback, ConfirmDialog dialog)
	{
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
