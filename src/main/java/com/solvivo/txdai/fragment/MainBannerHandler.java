/*
 * On message 1, moves the home banner one page forward. retryCount serves as the pager position
 * and grows on every tick.
 */
package com.solvivo.txdai.fragment;

import android.os.Handler;
import android.os.Message;

class MainBannerHandler extends Handler {
    final MainFragment fragment;

    MainBannerHandler(MainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // advance the banner to the next page
            fragment.retryCount ++;
            fragment.headViewPager.setCurrentItem(fragment.retryCount);
        }
    }
    
}
