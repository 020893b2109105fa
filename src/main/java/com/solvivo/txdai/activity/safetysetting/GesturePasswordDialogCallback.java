/*
 * Sets up the custom dialog that asks for the login password before the gesture password is reset.
 * initView fills in the message, finds the password field, labels both buttons and registers this
 * object as their click listener. onClick sends the typed password to the activity's
 * verifyLoginPassword only when the left button was pressed. Either button then closes the dialog.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * Binds the login password dialog shown before the gesture password is reset: the entered
 * password is checked by the service, cancel only closes the dialog.
 */
class GesturePasswordDialogCallback implements ConfirmDialog.DialogInitializer, View.OnClickListener {
	final SecuritySettingsActivity activity;
	private final String message;
	private final String okText;
	private final String cancelText;
	private final ConfirmDialog dialog;
	/**
	 * Set in initView and read in onClick, so initView must have run before any button is clicked.
	 */
	private EditText passwordInput;

	GesturePasswordDialogCallback(SecuritySettingsActivity activity, String message, String okText,
			String cancelText, ConfirmDialog dialog) {
		this.activity = activity;
		this.message = message;
		this.okText = okText;
		this.cancelText = cancelText;
		this.dialog = dialog;
	}

	@Override
	public void initView(Window window, AlertDialog alertDialog) {
		((TextView) window.findViewById(R.id.message)).setText(message);
		passwordInput = (EditText) window.findViewById(R.id.et_password);
		Button okButton = (Button) window.findViewById(R.id.left_button);
		Button cancelButton = (Button) window.findViewById(R.id.right_button);
		okButton.setText(okText);
		cancelButton.setText(cancelText);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_button) {
			activity.verifyLoginPassword(true, passwordInput.getText().toString());
		}
		// Runs for both buttons, after the verification request has been started.
		dialog.dismiss();
	}
}
