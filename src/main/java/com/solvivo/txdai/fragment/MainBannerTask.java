/*
 * Timer task that posts message 1 while isActive is set, so the home banner advances on the
 * handler's thread rather than the timer thread.
 */
package com.solvivo.txdai.fragment;

import java.util.TimerTask;

class MainBannerTask extends TimerTask {
    final MainBannerCallback fragment;

    MainBannerTask(MainBannerCallback fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if (fragment.fragment.isActive) {
            fragment.fragment.handler.sendEmptyMessage(1);
        } 
    }


    
}
