package com.solvivo.txdai.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog drawn from a layout of its own: show() opens it and puts the layout in its window,
 * then the initializer looks up and binds the views. Clicks are handled by the initializer or a
 * ConfirmDialogListener, which close the dialog themselves.
 */
public class ConfirmDialog {
	/** The answer to a dialog's two buttons. */
	public interface ConfirmDialogListener {
		public void onConfirm(ConfirmDialog dialog);

		public void onCancel(ConfirmDialog dialog);
	}

	/** Binds the views of the dialog's layout once it is shown. */
	public interface DialogInitializer {
		public void initView(Window window, AlertDialog dialog);
	}

	protected AlertDialog dialog;
	private final Context context;
	private final int layoutId;
	private DialogInitializer initializer;
	private boolean cancelable = true;
	private boolean cancelOnTouchOutside = false;

	public ConfirmDialog(Context context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
	}

	public void setInitializer(DialogInitializer initializer) {
		this.initializer = initializer;
	}

	public void show() {
		// A new AlertDialog is made on every show, and the stored flags are applied to it, so
		// setters called earlier take effect.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		// Shown before setContentView: AlertDialog installs its own layout when first shown, which
		// would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layoutId);
		// An AlertDialog opened without a text field blocks the soft keyboard; layouts may have one.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		if (initializer != null) {
			// Runs only after setContentView, so the initializer finds the layout's ids.
			initializer.initView(window, dialog);
		}
	}

	/** Null until the dialog has been shown. */
	public AlertDialog getDialog() {
		return dialog;
	}

	public boolean isShowing() {
		// False before the first show.
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (isShowing()) {
			dialog.dismiss();
		}
	}

	public void hideDialog() {
		dismiss();
	}

	/** Whether the back key closes the dialog; applies at once to a dialog already shown. */
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	/**
	 * Outside touches are off by default, while back is on.
	 */
	public void setCancelOnTouchOutside(boolean cancel) {
		this.cancelOnTouchOutside = cancel;
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(cancel);
		}
	}
}
