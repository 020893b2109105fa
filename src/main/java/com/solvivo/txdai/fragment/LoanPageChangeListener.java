/*
 * Keeps pendingCount equal to the selected pager position, including after manual swipes, and
 * highlights the dot for that banner.
 */
package com.solvivo.txdai.fragment;

import android.support.v4.view.ViewPager;

class LoanPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoanFragment fragment;

    LoanPageChangeListener(LoanFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}


    @Override
    public void onPageScrollStateChanged(int state) {}


    @Override
    public void onPageSelected(int position) {
        fragment.pendingCount = position;
        // For example, position 5 with 3 pictures lights dot 2.
        fragment.showDots(fragment.pendingCount % fragment.picCount);
    }

}
