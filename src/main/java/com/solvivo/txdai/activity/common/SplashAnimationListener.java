package com.solvivo.txdai.activity.common;

import android.view.animation.Animation;

/**
 * 启动动画全部结束后决定下一页：版本变化（含首次启动）进引导页；有缓存的广告且距上次启动超过4小时进广告页；
 * 否则进主界面
 */
class SplashAnimationListener implements Animation.AnimationListener {
	/**
	 * Picks the splash page's next step when the last animation ends and posts it to the
	 * activity's handler, which does the navigation.
	 */
	final MainSplashActivity activity;

	SplashAnimationListener(MainSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A changed version goes to STEP_FIRST before any advert check. Otherwise the advert page
		// needs advertExpired plus either a cached advert or one preloaded during this launch. For
		// example, advertExpired true, advertCached false and adLoaded true gives STEP_SECOND.
		if (!activity.versionUnchanged) {
			activity.handler.sendEmptyMessage(MainSplashActivity.STEP_FIRST);
		} else if (activity.advertExpired && (activity.advertCached || activity.adLoaded)) {
			activity.handler.sendEmptyMessage(MainSplashActivity.STEP_SECOND);
		} else {
			activity.handler.sendEmptyMessage(MainSplashActivity.STEP_THIRD);
		}
	}
}
