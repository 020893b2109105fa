/*
 * Tracks the selected repayment page and highlights its indicator dot.
 */
package com.solvivo.txdai.activity.loan;

import android.support.v4.view.ViewPager;

class MyRepaymentPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyRepaymentActivity activity;

	MyRepaymentPageChangeListener(MyRepaymentActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		activity.pageIndex = position;
		// The modulo wraps the dot index, so with 3 views position 4 selects dot 1; pageViews must
		// not be empty.
		activity.selectDot(position % activity.pageViews.size());
	}
}
