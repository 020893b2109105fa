/*
 * Animation listener for a finished load: it calls the activity's hideLoadingState only when the
 * fade-out ends, so the loading page stays visible for the whole animation.
 */
package com.solvivo.txdai;

import android.view.animation.Animation;

/**
 * 加载成功时加载页淡出的动画监听器，动画结束后隐藏加载页
 */
public class FadeOutListener implements Animation.AnimationListener {
	final BaseActivity activity;

	public FadeOutListener(BaseActivity activity) {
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
		activity.hideLoadingState();
	}
}
