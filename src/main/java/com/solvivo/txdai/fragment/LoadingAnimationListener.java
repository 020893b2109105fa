package com.solvivo.txdai.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the spinner of the list tab has faded out, stops it and takes the loading layer off the
 * list.
 */
class LoadingAnimationListener implements Animation.AnimationListener {
	/**
	 * The views on this fragment are read only when the fade ends, so they must be bound by then.
	 */
	final ListFragment fragment;

	LoadingAnimationListener(ListFragment fragment) {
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
		// Only the background layer is hidden. The spinner keeps its own visibility for the next
		// load.
		fragment.pageBgLayout.setVisibility(View.GONE);
	}
}
