/*
 * Unread-count callback for the splash page. An Integer count above zero shows a message that
 * includes the count; anything else, null included, shows nothing.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.listener.ResultCallback;
import com.solvivo.txdai.util.CommonUtils;

/**
 * 未读推送消息的条数，有未读时提示
 */
class SplashPushMessageCallback implements ResultCallback {
	final MainSplashActivity activity;

	SplashPushMessageCallback(MainSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object count) {
		if (count instanceof Integer && (Integer) count > 0) {
			CommonUtils.showMessage("您有" + count + "条未读消息");
		}
	}
}
