/*
 * Finishes hiding the benefit plan section of the world gold detail screen. When the hide
 * animation ends, the animation is cleared and the section is set to GONE so it no longer takes
 * space.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class WorldGoldBenefitPlanHideAnimationListener implements AnimationListener {
	final WorldGoldDetailActivity activity;
	
	WorldGoldBenefitPlanHideAnimationListener(WorldGoldDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.benefitPlanContent.clearAnimation();
		activity.benefitPlanContent.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
