/*
 * Pull-to-refresh and load-more handlers for the income and expense list; both skip the full
 * loading overlay by clearing showLoading before they request data.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.view.XListView;

class ListRefreshListener implements XListView.XListViewListener {
	final IncomeAndExpensesListActivity activity;
	ListRefreshListener(IncomeAndExpensesListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.showLoading = false;
		// Going back to page 1 makes RecordListCallback clear the old items, while load-more keeps
		// the currentPage that the callback last advanced to.
		activity.currentPage = 1;
		activity.loadIncomeExpenses(false); // 请求数据
		LogUtil.logWarn("url", "方式=========>下拉刷新"); // 日志
	}

	@Override
	public void onLoadMore() {
		activity.showLoading = false;
		activity.loadIncomeExpenses(false); // 请求数据
		LogUtil.logWarn("url", "方式=========>加载更多"); // 日志
	}
}
