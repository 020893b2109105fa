/*
 * Drives pull-to-refresh and load-more for ListFragment's list, calling the loader for the tab
 * held in the static currentTab. Refresh resets that tab's page to 1 before loading. Load-more
 * reuses the page that the last successful response advanced to.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.view.XListView;

class ListRefreshListener implements XListView.XListViewListener {
	final ListFragment owner;

	ListRefreshListener(ListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onRefresh() {
		// With resumed false, ListDataCallback neither hides the loading view nor shows the error
		// view for this request.
		owner.resumed = false;
		if (ListFragment.currentTab == 0) {
			owner.worldGoldPage = 1;
			owner.loadWorldGold(false);
		} else if (ListFragment.currentTab == 1) {
			owner.crowdfundingPage = 1;
			owner.loadCrowdfunding(false);
		} else if (ListFragment.currentTab == 2) {
			owner.termInvestmentPage = 1;
			owner.loadTermInvestment(false);
		}
		LogUtil.logWarn("url", "方式=========>下拉刷新");
	}

	@Override
	public void onLoadMore() {
		owner.resumed = false;
		if (ListFragment.currentTab == 0) {
			owner.loadWorldGold(false);
		} else if (ListFragment.currentTab == 1) {
			owner.loadCrowdfunding(false);
		} else if (ListFragment.currentTab == 2) {
			owner.loadTermInvestment(false);
		}
		LogUtil.logWarn("url", "方式=========>加载更多");
	}
}
