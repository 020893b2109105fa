package com.solvivo.txdai.util;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.R;

/**
 * Fills the common dialog layout: optional icon, title (hidden when empty), message, and the
 * submit button (left) with the cancel button (right) unless the dialog has one button only. The
 * buttons report to the listener, which closes the dialog.
 */
class CommonDialogInitializer implements ConfirmDialog.DialogInitializer, View.OnClickListener {
	final ConfirmDialog confirmDialog;
	private final int iconId;
	private final String title;
	private final String message;
	private final String submit;
	private final String cancel;
	private final ConfirmDialog.ConfirmDialogListener listener;
	private final boolean twoButtons;

	CommonDialogInitializer(ConfirmDialog confirmDialog, int iconId, String title, String message,
			String submit, String cancel, ConfirmDialog.ConfirmDialogListener listener,
			boolean twoButtons) {
		this.confirmDialog = confirmDialog;
		this.iconId = iconId;
		this.title = title;
		this.message = message;
		this.submit = submit;
		this.cancel = cancel;
		this.listener = listener;
		this.twoButtons = twoButtons;
	}

	@Override
	public void initView(Window window, AlertDialog dialog) {
		ImageView iconView = (ImageView) window.findViewById(R.id.icon);
		// -1 means no icon; the icon view is then left as the layout has it.
		if (iconId != -1) {
			iconView.setImageResource(iconId);
			iconView.setVisibility(View.VISIBLE);
		}
		TextView titleView = (TextView) window.findViewById(R.id.title);
		// An empty title hides the whole title row.
		if (StringUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		((TextView) window.findViewById(R.id.message)).setText(message);
		// The left button is always the submit button, even in a one-button dialog.
		Button submitButton = (Button) window.findViewById(R.id.left_button);
		submitButton.setText(submit);
		submitButton.setOnClickListener(this);
		Button cancelButton = (Button) window.findViewById(R.id.right_button);
		// In a one-button dialog the cancel button is hidden and gets no listener.
		if (twoButtons) {
			cancelButton.setText(cancel);
			cancelButton.setOnClickListener(this);
		} else {
			cancelButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener either button only closes the dialog; with one, the listener decides
		// whether to close it.
		if (listener == null) {
			confirmDialog.dismiss();
		} else if (v.getId() == R.id.left_button) {
			listener.onConfirm(confirmDialog);
		} else {
			listener.onCancel(confirmDialog);
		}
	}
}
