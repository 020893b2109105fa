/*
 * Finishes hiding the deposits section of the world gold detail screen. When the hide animation
 * ends, the animation is cleared and the section is set to GONE so it stops taking layout space.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class WorldGoldDepositsHideAnimationListener implements AnimationListener {
	final WorldGoldDetailActivity activity;
	
	WorldGoldDepositsHideAnimationListener(WorldGoldDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.depositsContent.clearAnimation();
		activity.depositsContent.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
