package com.solvivo.txdai.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvivo.txdai.R;

/**
 * The dialog shown while the user waits in a crowdfunding queue: a title, the queue text and a
 * button to quit the queue. It can't be cancelled otherwise; the quit button closes it and tells
 * the listener.
 */
public class QueuingDialog {
	public interface QueuingDialogListener {
		/** The user quit the queue; the dialog is already closed. */
		public void onDialogReady(QueuingDialog dialog);

		/** The dialog could not be shown, or the user closed the notice that quitting failed. */
		public void onDialogFailed(QueuingDialog dialog);
	}

	private final Activity activity;
	private final String title;
	private final String information;
	private final String quitText;
	private final QueuingDialogListener listener;
	private AlertDialog dialog;

	public QueuingDialog(Activity activity, String title, String information, String quitText,
			QueuingDialogListener listener) {
		this.activity = activity;
		this.title = title;
		this.information = information;
		this.quitText = quitText;
		this.listener = listener;
	}

	public void show() {
		// A finishing activity can't show a window, so the listener hears onDialogFailed at once
		// and nothing is shown.
		if (activity.isFinishing()) {
			listener.onDialogFailed(this);
			return;
		}
		dialog = new AlertDialog.Builder(activity).create();
		// Not cancelable: back does nothing, so the quit button is the only way out.
		dialog.setCancelable(false);
		// Shown before setContentView, because AlertDialog installs its own layout on first show.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dlg_crowdfunding_queuing);
		((TextView) window.findViewById(R.id.dialog_title)).setText(title);
		((TextView) window.findViewById(R.id.tv_message)).setText(information);
		TextView quit = (TextView) window.findViewById(R.id.dialog_cancle);
		quit.setText(quitText);
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closed before the listener runs, as onDialogReady's doc states.
				dismiss();
				listener.onDialogReady(QueuingDialog.this);
			}
		});
	}

	/**
	 * Quitting the queue failed: the dialog shows so again, and its button now only closes it and
	 * tells the listener (onDialogFailed).
	 */
	public void showFailure() {
		// Works only after show. It reuses the same window and views, so the button's quit
		// listener is replaced.
		if (dialog == null || activity.isFinishing()) {
			return;
		}
		// Shown again because pressing quit dismissed it.
		dialog.show();
		Window window = dialog.getWindow();
		((TextView) window.findViewById(R.id.dialog_title)).setText(R.string.house_crowdfunding_queuing_fail_title);
		((TextView) window.findViewById(R.id.tv_message)).setText(R.string.house_crowdfunding_queuing_fail_information);
		TextView close = (TextView) window.findViewById(R.id.dialog_cancle);
		close.setText("确定");
		// This listener does not close the dialog; closing is left to onDialogFailed.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDialogFailed(QueuingDialog.this);
			}
		});
	}

	/** Null until the dialog has been shown. */
	public AlertDialog getDialog() {
		return dialog;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
