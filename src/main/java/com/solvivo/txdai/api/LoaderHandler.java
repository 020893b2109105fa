/*
 * Runs on the thread whose looper was current when RequestLoader was created. Message 1 hands the
 * BaseResult stored in the bundle to its task's onResult. Messages 2 and 3 mark the loader
 * finished before dismissing the dialog, so DialogDismissListener does not count that close as a
 * cancel. The dialog is skipped if hidden or if its activity is finishing.
 */
package com.solvivo.txdai.api;

import android.os.Handler;
import android.os.Message;

import com.solvivo.txdai.entity.BaseResult;

class LoaderHandler extends Handler {
	private static final int msgLoaded = 1;
	private static final int msgDismiss = 2;
	private static final int msgNoNetwork = 3;
	final RequestLoader controller;
	LoaderHandler(RequestLoader controller) {
		super();
		this.controller = controller;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case msgLoaded:
			((ServiceCallTask<BaseResult>) msg.obj).onResult((BaseResult) msg.getData().getSerializable("data"));
			break;
		case msgDismiss:
		case msgNoNetwork:
			controller.finished = true;
			if (controller.cancelOnDismiss) {
				if (controller.progressDialog != null &&
						controller.progressDialog.isShowing()) {
					if (controller.activity != null && !controller.activity.isFinishing()) {
						controller.progressDialog.dismiss();

					}
				}
			}
			break;
		}
	}
}
