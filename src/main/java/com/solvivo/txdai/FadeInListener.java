/*
 * Animation listener for the failed-load state: when the attached animation ends, it hides the
 * activity's loading view and shows the error text and the refresh button. Start and repeat do
 * nothing.
 */
package com.solvivo.txdai;

import android.view.View;
import android.view.animation.Animation;

/**
 * 加载失败时提示文字和刷新按钮淡入的动画监听器，动画结束后隐藏加载动画并显示两者
 */
public class FadeInListener implements Animation.AnimationListener {
	final BaseActivity activity;

	public FadeInListener(BaseActivity activity) {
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
		activity.layout.loadingView.setVisibility(View.GONE);
		activity.layout.loadErrorText.setVisibility(View.VISIBLE);
		activity.layout.refreshButton.setVisibility(View.VISIBLE);
	}
}
