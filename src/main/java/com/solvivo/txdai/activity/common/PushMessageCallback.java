/*
 * Unread-count callback for the main screen. It ignores its first argument and shows the push
 * status dot only for an Integer count above zero.
 */
package com.solvivo.txdai.activity.common;

import android.view.View;

import com.solvivo.txdai.listener.ResultCallback;

/**
 * 有未读推送消息时在“更多”选项卡上显示红点
 */
class PushMessageCallback implements ResultCallback {
	final MainActivity activity;

	PushMessageCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object count) {
		// A null or non-Integer count is treated as no unread messages.
		boolean unread = count instanceof Integer && (Integer) count > 0;
		activity.pushStatusView.setVisibility(unread ? View.VISIBLE : View.GONE);
	}
}
