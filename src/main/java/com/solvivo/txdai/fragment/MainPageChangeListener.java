/*
 * Keeps the home banner's dot indicator in step with the pager by recording each selected page.
 */
package com.solvivo.txdai.fragment;

import android.support.v4.view.ViewPager;

/**
 * 首页ViewPager改变监听器
 */

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainFragment fragment;

	MainPageChangeListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// do nothing
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// do nothing
	}

	@Override
	public void onPageSelected(int position) {
		fragment.retryCount = position;
		// The position is reduced modulo pageCount to pick a dot: with 3 pages, position 7 selects
		// dot 1.
		fragment.selectDot(fragment.retryCount % fragment.pageCount);
	}
	
}
