/*
 * Connects pull-to-refresh and load-more on the applications list to loadApplications, in both
 * cases without the loading overlay.
 */
package com.solvivo.txdai.activity.loan;

import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.view.XListView;

class MyApplicationRefreshListener implements XListView.XListViewListener {
	final MyApplicationListActivity activity;

	MyApplicationRefreshListener(MyApplicationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.showLoading = false;
		// Going back to page 1 makes MyApplicationDataCallback clear the rows instead of
		// appending.
		activity.currentPage = 1;
		activity.loadApplications(false);
		LogUtil.logWarn("url", "方式=========>下拉刷新");
	}

	@Override
	public void onLoadMore() {
		activity.showLoading = false;
		// currentPage is left alone here because the data callback already advanced it after the
		// previous page.
		activity.loadApplications(false);
		LogUtil.logWarn("url", "方式=========>加载更多");
	}
}
