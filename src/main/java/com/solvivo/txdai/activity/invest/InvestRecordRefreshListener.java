/*
 * Pull-down resets the current tab's page counter to 1 so its callback clears and reloads the
 * list. Load-more keeps the counter that the callback already advanced.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.view.XListView;

/**
 * Handles pull-to-refresh and load-more for whichever of the three tabs currentTab selects.
 */
class InvestRecordRefreshListener implements XListView.XListViewListener {
	final InvestRecordListActivity activity;

	InvestRecordRefreshListener(InvestRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Clearing isRefreshing makes the page callbacks skip fadeOutLoading and fadeInContent for
		// these gesture-driven loads.
		activity.isRefreshing = false;
		if (activity.currentTab == 1) {
			activity.firstPage = 1;
			activity.loadFirstPage(false);
		} else if (activity.currentTab == 2) {
			activity.secondPage = 1;
			activity.loadSecondPage(false);
		} else if (activity.currentTab == 3) {
			activity.thirdPage = 1;
			activity.loadThirdPage(false);
		}
		// A currentTab outside 1 to 3 loads nothing, yet the log line still runs.
		LogUtil.logWarn("url", "方式=========>下拉刷新");
	}

	@Override
	public void onLoadMore() {
		activity.isRefreshing = false;
		if (activity.currentTab == 1) {
			activity.loadFirstPage(false);
		} else if (activity.currentTab == 2) {
			activity.loadSecondPage(false);
		} else if (activity.currentTab == 3) {
			activity.loadThirdPage(false);
		}
		LogUtil.logWarn("url", "方式=========>加载更多");
	}
}
