/*
 * Connects the list's pull-to-refresh and load-more gestures to GatherDepositsListActivity. Both
 * clear needReload, so the data callback skips the full loading fade.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.view.XListView.XListViewListener;

class GatherRefreshListener implements XListViewListener {
	final GatherDepositsListActivity activity;
	
	GatherRefreshListener(GatherDepositsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.needReload = false;
		// Refresh restarts at page 1, which makes the data callback clear the old rows. Load-more
		// keeps the current pageIndex, which was already advanced past the last loaded page.
		activity.pageIndex = 1;
		activity.loadGatherList(false);
		LogUtil.logWarn("url", "方式=========>下拉刷新");
	}

	@Override
	public void onLoadMore() {
		activity.needReload = false;
		activity.loadGatherList(false);
		LogUtil.logWarn("url", "方式=========>加载更多");
	}
}
