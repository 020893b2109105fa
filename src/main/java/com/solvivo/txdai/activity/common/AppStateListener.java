/*
 * Callback for the app entering and leaving the foreground. onConfirm restarts the main activity's
 * screen observer with its listener. onCancel stops the observer only when no page of the app is
 * in the foreground.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.listener.ConfirmCallback;

/**
 * 其他页面回到前台时继续监听屏幕状态，应用进入后台时停止监听（主界面自己在onStart、onStop里做同样的事）
 */
class AppStateListener implements ConfirmCallback {
	final MainActivity activity;

	AppStateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.screenObserver.startObserver(activity.screenListener);
	}

	@Override
	public void onCancel() {
		if (!activity.isAppInForeground()) {
			activity.screenObserver.stopObserver();
		}
	}
}
