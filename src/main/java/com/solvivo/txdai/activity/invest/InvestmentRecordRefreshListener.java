/*
 * Pull-down sets page back to 1 and load-more keeps it. Both start a new RecordLoadTask with
 * needLoadingDialog off, so no loading dialog is requested.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.view.XListView;

class InvestmentRecordRefreshListener implements XListView.XListViewListener {
	final InvestmentRecordListActivity activity;

	InvestmentRecordRefreshListener(InvestmentRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.needLoadingDialog = false;
		activity.page = 1;
		activity.new RecordLoadTask(activity.context, true, false).execute();
	}

	@Override
	public void onLoadMore() {
		activity.needLoadingDialog = false;
		activity.new RecordLoadTask(activity.context, true, false).execute();
	}
}
