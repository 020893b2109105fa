package com.solvivo.txdai.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the error text and refresh button of the list tab have faded in, hides the spinner and
 * leaves both shown.
 */
class ErrorAnimationListener implements Animation.AnimationListener {
	/**
	 * The views on this fragment are read only when the fade ends, so they must be bound by then.
	 */
	final ListFragment fragment;

	ErrorAnimationListener(ListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Nothing happens at start. The views change only once the fade has finished.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The spinner is stopped before it is hidden. The error text and button then stay on the
		// emptied layer.
		fragment.loadingView.stopLoading();
		fragment.loadingView.setVisibility(View.GONE);
		fragment.errorText.setVisibility(View.VISIBLE);
		fragment.refreshButton.setVisibility(View.VISIBLE);
	}
}
