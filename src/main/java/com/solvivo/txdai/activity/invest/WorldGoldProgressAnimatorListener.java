/*
 * Sets a world gold circular progress bar to a fixed target value when its animator ends, so the
 * bar rests at that value rather than at the last frame's value. Start and repeat events are
 * ignored. A cancel also sets nothing, although Animator still reports end after cancel.
 */
package com.solvivo.txdai.activity.invest;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.solvivo.txdai.view.HoloCircularProgressBar;

class WorldGoldProgressAnimatorListener implements AnimatorListener {
	final WorldGoldDetailActivity activity;
	
	private final HoloCircularProgressBar bar;
	private final float progress;
	
	WorldGoldProgressAnimatorListener(WorldGoldDetailActivity activity, HoloCircularProgressBar bar, float progress) {
		this.activity = activity;
		
		this.bar = bar;
		this.progress = progress;
	}

	@Override
	public void onAnimationCancel(Animator animator) {}

	@Override
	public void onAnimationEnd(Animator animator) {
		bar.setProgress(progress);
	}

	@Override
	public void onAnimationRepeat(Animator animator) {}

	@Override
	public void onAnimationStart(Animator animator) {}
}
