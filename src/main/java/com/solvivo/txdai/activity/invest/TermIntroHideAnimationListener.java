/*
 * Finishes hiding the plan introduction section of the term investment detail screen. When the
 * hide animation ends, the animation is cleared and the section is set to GONE so it no longer
 * takes space.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class TermIntroHideAnimationListener implements AnimationListener {
	final TermInvestmentDetailActivity activity;
	
	TermIntroHideAnimationListener(TermInvestmentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.layout_plan_introduce_content.clearAnimation();
		activity.layout_plan_introduce_content.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
