/*
 * Each run starts a new DetailLoadTask on the detail activity with its context and the flags true
 * and false.
 */
package com.solvivo.txdai.activity.invest;

class DetailLoadRunnable implements Runnable {
    final TermInvestmentDetailActivity activity;

    DetailLoadRunnable(TermInvestmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.new DetailLoadTask(activity.context, true, false).execute();
    }
}
