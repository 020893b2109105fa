/*
 * Screen-state listener on the main activity. It opens the gesture check when the screen comes on
 * after being turned off, but only if the app is in the foreground, a user id is set and a gesture
 * setting is stored.
 */
package com.solvivo.txdai.activity.common;

import android.content.Intent;

import com.solvivo.txdai.receiver.ScreenObserver;
import com.solvivo.txdai.util.StringUtils;

/**
 * 锁屏后再点亮屏幕回到客户端时，已登录且设了手势密码的用户须先验证手势密码
 */
class ScreenLockListener implements ScreenObserver.ScreenStateListener {
	final MainActivity activity;
	/**
	 * This flag is set by onScreenOff and cleared after every onScreenOn, so a screen-on with no
	 * screen-off before it opens nothing.
	 */
	private boolean screenOff = false;

	ScreenLockListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenOff() {
		screenOff = true;
	}

	@Override
	public void onScreenOn() {
		if (screenOff && activity.isAppInForeground() && !StringUtils.isEmpty(activity.app.userId)
				&& !StringUtils.isEmpty(activity.app.getSetting())) {
			activity.startActivity(new Intent(activity, VerifyLockWordsActivity.class));
		}
		screenOff = false;
	}
}
