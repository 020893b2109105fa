/*
 * Handler on the splash page that turns step codes into navigation. Each step starts its page
 * through startNextActivity and then finishes the splash page; unknown codes are ignored.
 */
package com.solvivo.txdai.activity.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 启动页的跳转：STEP_FIRST 首次启动（或新版本）建桌面快捷方式、登记推送时段后进引导页；STEP_SECOND 进广告页；
 * STEP_THIRD 进主界面并检查新版本
 */
class SplashHandler extends Handler {
	final MainSplashActivity activity;

	SplashHandler(MainSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MainSplashActivity.STEP_FIRST:
			// A shortcut is created only when the stored ok flag is false and hasShortcut finds
			// none.
			if (!activity.shortcutPrefs.getBoolean("ok", false) && !activity.hasShortcut()) {
				activity.createShortcut();
			}
			// Only this step calls requestPushSetting.
			activity.requestPushSetting(true);
			activity.startNextActivity(new Intent(activity, IntroductActivity.class));
			activity.finish();
			break;
		case MainSplashActivity.STEP_SECOND:
			// The isComefromMainSplash extra marks the advert page as opened from the splash page.
			activity.startNextActivity(new Intent(activity, AdvertActivity.class).putExtra("isComefromMainSplash", true));
			activity.finish();
			break;
		case MainSplashActivity.STEP_THIRD:
			activity.startNextActivity(new Intent(activity, MainActivity.class));
			activity.goToPage(500);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
