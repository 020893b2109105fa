/*
 * Smoothly scrolls the main fragment's scroll view back to its top-left corner, reaching the
 * fragment through the data callback that posted it.
 */
package com.solvivo.txdai.fragment;

/**
 * 滑动到顶部Runnable类
 */

class ScrollToTopRunnable implements Runnable {
	final MainFragmentDataCallback callback;

	ScrollToTopRunnable(MainFragmentDataCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.scrollView.smoothScrollTo(0, 0);
	}
}
