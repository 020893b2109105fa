package com.solvivo.txdai.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;

/**
 * UI helpers shared by all screens: toasts, the common confirm dialogs, the loading dialog, the
 * soft keyboard and the network check.
 */
public class CommonUtils {
	/** Dialog type with submit and cancel buttons. */
	private static final int TYPE_TWO_BUTTONS = 1;
	/** Dialog type with submit and cancel buttons that back or an outside touch can't close. */
	private static final int TYPE_TWO_BUTTONS_FORCED = 2;

	/** Shows the text in the app's toast; null shows nothing. */
	public static void showMessage(String text) {
		if (text != null) {
			TxdaiApp.ToastHelper.builder.display(text, Toast.LENGTH_SHORT);
		}
	}

	public static void showMessage(int textId) {
		TxdaiApp.ToastHelper.builder.display(textId, Toast.LENGTH_SHORT);
	}

	/** True when there is an active network that is connected. */
	public static boolean isActiveNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Hides the soft keyboard of the activity's focused view, if it shows. */
	public static void hideSoftKeyboard(Activity activity) {
		View focused = activity.getCurrentFocus();
		// With no focused view there is no window token to hide from, so nothing is done.
		if (focused != null) {
			InputMethodManager manager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	public static void showSoftKeyboard(Activity activity, View view) {
		// Focus comes first: showSoftInput only acts for the view that has input focus.
		view.requestFocus();
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest. For example, 3dp at density 1.5 is 4.5,
		// plus 0.5 is 5.0, giving 5px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Shows a loading dialog with the text; touching outside does not close it. */
	public static Dialog showLoadingDialogWithText(Context context, String text) {
		Dialog dialog = new Dialog(context);
		// The title feature has to be removed before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.process_dialog);
		((TextView) dialog.findViewById(R.id.tv_process)).setText(text);
		// The back key still closes it; LoadingTask sets setCancelable itself.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows the common dialog. Type 1 has a submit and a cancel button, type 2 too but back or
	 * an outside touch can't close it; any other type has the submit button only. iconId -1
	 * shows no icon.
	 */
	public static ConfirmDialog showCommonDialog(Activity activity, int iconId, String title,
			String message, String submit, String cancel,
			ConfirmDialog.ConfirmDialogListener listener, int type) {
		ConfirmDialog dialog = new ConfirmDialog(activity, R.layout.dlg_common);
		boolean twoButtons = type == TYPE_TWO_BUTTONS || type == TYPE_TWO_BUTTONS_FORCED;
		// Set before show, so ConfirmDialog.show applies it to the AlertDialog it creates.
		dialog.setCancelable(type != TYPE_TWO_BUTTONS_FORCED);
		// The initializer runs inside show, after the layout is in the window.
		dialog.setInitializer(new CommonDialogInitializer(dialog, iconId, title, message, submit,
				cancel, listener, twoButtons));
		dialog.show();
		return dialog;
	}

	/**
	 * As showCommonDialog, for a plain click listener: submit closes the dialog and calls it
	 * with BUTTON_POSITIVE, cancel only closes the dialog.
	 */
	public static ConfirmDialog showDialog(Activity activity, int iconId, String title,
			String message, String submit, String cancel,
			DialogInterface.OnClickListener listener, int type) {
		// The listener must not be null: the adapter calls it when submit is pressed.
		return showCommonDialog(activity, iconId, title, message, submit, cancel,
				new DialogClickAdapter(listener), type);
	}

	/** The early-exit confirmation: the common dialog with the plan's figures. */
	public static ConfirmDialog showEarlyExitDialog(Activity activity, int iconId, String title,
			String message, String submit, String cancel,
			ConfirmDialog.ConfirmDialogListener listener, String planTitle, String amount,
			String cost, String costExplain) {
		ConfirmDialog dialog = new ConfirmDialog(activity, R.layout.dlg_earlyexit);
		// Always two buttons, and back still closes it because ConfirmDialog's default cancelable
		// is kept.
		dialog.setInitializer(new EarlyExitDialogInitializer(dialog, iconId, title, message,
				submit, cancel, listener, planTitle, amount, cost, costExplain));
		dialog.show();
		return dialog;
	}

	/** Shows the queue-waiting dialog with its title, text and quit button. */
	public static QueuingDialog showProgressDialog(Activity activity, String title,
			String information, String quitText, QueuingDialog.QueuingDialogListener listener) {
		// If the activity is finishing, the dialog itself tells the listener through
		// onDialogFailed.
		QueuingDialog dialog = new QueuingDialog(activity, title, information, quitText, listener);
		dialog.show();
		return dialog;
	}
}
