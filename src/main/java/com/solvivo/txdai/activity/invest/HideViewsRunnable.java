/*
 * When run, collapses the benefit, deposits history and investment FAQ sections of the term detail
 * screen at once, with no animation.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final TermInvestmentDetailActivity activity;

    HideViewsRunnable(TermInvestmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.layout_benefit_content.setVisibility(View.GONE);
        activity.layout_deposits_history_content.setVisibility(View.GONE);
        activity.layout_investment_faq_content.setVisibility(View.GONE);
    }
}
