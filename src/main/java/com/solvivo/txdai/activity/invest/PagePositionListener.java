/*
 * Keeps the detail screen's selected index and page indicator in step with the image pager.
 */
package com.solvivo.txdai.activity.invest;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PagePositionListener implements ViewPager.OnPageChangeListener{
	
	PagePositionListener(HouseCrowdfundingDetailActivity activity){
		this.activity = activity;
	}
	final HouseCrowdfundingDetailActivity activity;
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Log.e("info", "positioin:" + position);
		activity.selectedIndex = position;
		int imageSize = activity.pageImages.size();
		// The position is reduced modulo the image count, so with 3 images, position 7 lights
		// indicator 1. pageImages must not be empty here, because % 0 throws ArithmeticException.
		activity.selectIndicator(activity.selectedIndex % imageSize);
	}

}
