package com.solvivo.txdai.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the spinner of the account tab has faded out, takes the loading layer off and shows the
 * content.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
	/**
	 * The views on this fragment are read only when the fade ends, so they must be bound by then.
	 */
	final MyAccountFragment fragment;

	FadeOutAnimationListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.loadingView.stopLoading();
		// The whole loading layer is hidden, not just the spinner, so the content under it can be
		// reached.
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.contentScrollView.setVisibility(View.VISIBLE);
	}
}
