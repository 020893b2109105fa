/*
 * Timer task for the loan banner. On the timer thread it only posts message 99 to the fragment's
 * handler, and it skips the tick while autoScroll is off.
 */
package com.solvivo.txdai.fragment;

import java.util.TimerTask;

class LoanBannerTask extends TimerTask {
    final LoanAdCallback fragment;

    LoanBannerTask(LoanAdCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.fragment.autoScroll) {
            fragment.fragment.handler.sendEmptyMessage(99);
        }
    }
    
}
