/*
 * Handles the loading dialog closing. A dismissal before the loader is marked finished calls
 * onDismissed and sets cancelled, which stops ParallelTaskRunner from sending its closing message.
 */
package com.solvivo.txdai.api;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final RequestLoader controller;
	private final RequestLoader.LoaderCallback callback;

	DialogDismissListener(RequestLoader controller, RequestLoader.LoaderCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!controller.finished) {
			callback.onDismissed();
			controller.cancelled = true;
		}
	}

}
