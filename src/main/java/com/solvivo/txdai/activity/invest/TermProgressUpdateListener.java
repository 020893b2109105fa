/*
 * Copies each animated value onto a term investment circular progress bar while the animator runs.
 * The animator must produce Float values, or the cast throws ClassCastException.
 */
package com.solvivo.txdai.activity.invest;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.solvivo.txdai.view.HoloCircularProgressBar;

class TermProgressUpdateListener implements AnimatorUpdateListener {
	final TermInvestmentDetailActivity activity;
	
	private final HoloCircularProgressBar bar;
	
	TermProgressUpdateListener(TermInvestmentDetailActivity activity, HoloCircularProgressBar bar) {
		this.activity = activity;
		
		this.bar = bar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		bar.setProgress((Float) animator.getAnimatedValue());
	}
}
