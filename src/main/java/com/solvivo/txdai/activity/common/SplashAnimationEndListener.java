/*
 * Chains the splash animations: when the first animation ends, introImage1 is made visible and
 * faded in over 1000 ms. The end of that fade goes to the activity's animationListener.
 */
package com.solvivo.txdai.activity.common;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 启动图滑入结束后，淡入第二张启动图；淡入结束由SplashAnimationListener决定跳转的页面
 */
class SplashAnimationEndListener implements Animation.AnimationListener {
	final MainSplashActivity activity;

	SplashAnimationEndListener(MainSplashActivity activity) {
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
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(1000);
		fadeIn.setAnimationListener(activity.animationListener);
		// Visibility is set before the fade starts, so the image is drawn from alpha 0 instead of
		// staying hidden.
		activity.introImage1.setVisibility(View.VISIBLE);
		activity.introImage1.startAnimation(fadeIn);
	}
}
