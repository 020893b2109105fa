package com.solvivo.txdai.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the error text and refresh button have faded in, hides the spinner and leaves both shown.
 */
class LoadErrorAnimationListener implements Animation.AnimationListener {
	/**
	 * The views on this fragment are read only when the fade ends, so they must be bound by then.
	 */
	final LoanFragment fragment;

	LoadErrorAnimationListener(LoanFragment fragment) {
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
		// The spinner goes first, so it is never shown together with the error text and button.
		fragment.loadingView.setVisibility(View.GONE);
		fragment.loadErrorText.setVisibility(View.VISIBLE);
		fragment.refreshButton.setVisibility(View.VISIBLE);
	}
}
