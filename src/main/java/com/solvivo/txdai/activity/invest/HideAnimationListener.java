/*
 * Hides the FAQ content once its animation ends.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final TermInvestmentDetailActivity activity;

    HideAnimationListener(TermInvestmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the finished animation first lets GONE take effect, so an animation that keeps
        // its end state does not leave the view drawn.
        activity.layout_investment_faq_content.clearAnimation();
        activity.layout_investment_faq_content.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
