package com.solvivo.txdai.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the spinner has faded out, stops it and takes the loading layer off the loan page.
 */
class HideLoadingAnimationListener implements Animation.AnimationListener {
	/**
	 * The views on this fragment are read only when the fade ends, so they must be bound by then.
	 */
	final LoanFragment fragment;

	HideLoadingAnimationListener(LoanFragment fragment) {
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
		// Both the spinner and its layer are hidden, so a later show must make both visible again.
		fragment.loadingView.setVisibility(View.GONE);
		fragment.loadingLayout.setVisibility(View.GONE);
	}
}
