package com.solvivo.txdai.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Base of the app's background loads. With no connected network the task is cancelled before it
 * starts and onNoNetwork runs; otherwise, when asked, a loading dialog shows until the task ends.
 * A cancelable dialog cancels the task when the user closes it.
 */
public abstract class LoadingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private static final String DEFAULT_LOADING_TEXT = "正在加载数据";

	protected Context context;
	private final boolean showDialog;
	private final boolean cancelable;
	private final String loadingText;
	private Dialog loadingDialog;

	public LoadingTask(Context context, boolean showDialog, boolean cancelable) {
		this(context, showDialog, cancelable, DEFAULT_LOADING_TEXT);
	}

	public LoadingTask(Context context, boolean showDialog, boolean cancelable, String loadingText) {
		this.context = context;
		this.showDialog = showDialog;
		this.cancelable = cancelable;
		this.loadingText = loadingText;
	}

	@Override
	protected void onPreExecute() {
		if (!CommonUtils.isActiveNetworkAvailable(context)) {
			// Cancelled in onPreExecute, so doInBackground never runs and onCancelled follows
			// instead of onPostExecute.
			cancel(true);
			onNoNetwork();
			return;
		}
		// Only an activity that is not finishing can host the dialog; any other context loads
		// without one.
		if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
			loadingDialog = CommonUtils.showLoadingDialogWithText(context, loadingText);
			loadingDialog.setCancelable(cancelable);
			// Closing the dialog with back cancels the task, which is possible only when
			// cancelable is true.
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		dismissLoadingDialog();
	}

	@Override
	protected void onCancelled() {
		dismissLoadingDialog();
	}

	/** Called instead of the load when no network is connected; tells the user. */
	protected void onNoNetwork() {
		CommonUtils.showMessage("网络断开");
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared so that a later call does nothing.
		loadingDialog = null;
	}
}
