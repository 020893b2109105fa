package com.solvivo.txdai.activity.invest;

import android.view.View;

/**
 * Collapses all three sections together.
 */
class HideViewsRunnable implements Runnable {
    final TermInvestmentDetailActivity activity;

    HideViewsRunnable(TermInvestmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.benefitContent.setVisibility(View.GONE);
        activity.historyContent.setVisibility(View.GONE);
        activity.faqContent.setVisibility(View.GONE);
    }
}
