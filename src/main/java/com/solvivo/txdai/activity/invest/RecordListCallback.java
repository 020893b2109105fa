/*
 * Applies one page of income and expense records to the list screen. A result of "100" adds the
 * items, decides from the total count whether more can load, switches between the list and the
 * empty view, and advances currentPage. Any other result only restores the content if the overlay
 * was in use. finishLoading runs after every reply.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.IncomeExpense;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.util.StringUtils;

class RecordListCallback implements RequestHelper.ListCallback<GenericListResponse<IncomeExpense>, IncomeExpense> {
	final IncomeAndExpensesListActivity activity;

	RecordListCallback(IncomeAndExpensesListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure() {
		activity.fadeInContent();
	}
	@Override
	public void onFinish() {
		activity.fadeInContent();
	}
	@Override
	public void onCancel() {
		activity.fadeInContent();
	}	
	@Override
	public void onSuccess(GenericListResponse<IncomeExpense> response) {
		if ("100".equals(response.result)) {
			if (activity.showLoading) {
				activity.fadeOutLoading();
			}
			// 访问成功
			activity.listView.setVisibility(View.VISIBLE);
			// Page 1 means a fresh load or a pull-to-refresh, so the old items are dropped and the
			// adapter is attached again.
			if (activity.currentPage==1) {
				activity.items.clear();// 清空以前记录
				activity.listView.setAdapter(activity.adapter);
			}
			activity.items.addAll(response.getList()); // 添加新纪录
			if (!StringUtils.isNullOrEmpty(response.count)) {
				activity.totalCount = Integer.parseInt(response.count);
			} else {
				activity.totalCount = 0;
			}
			// Pages hold 10 rows. With a count of 25, load-more stays on after pages 1 and 2 (25 >
			// 10, 25 > 20) and turns off after page 3 (25 <= 30).
			if (activity.totalCount <= activity.currentPage * 10) {
				activity.listView.setPullLoadEnable(false); // 不能加载更多
			} else {
				activity.listView.setPullLoadEnable(true); // 能加载更多
			}
			// Without a count, totalCount is 0 and load-more is off, but the list and the empty
			// view keep their current visibility.
			if (!StringUtils.isNullOrEmpty(response.count)) {
				activity.totalCount = Integer.parseInt(response.count);
				if (activity.totalCount == 0) {
					activity.listView.setPullLoadHide(); // 隐藏footView
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				} else {
					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					activity.listView.setPullLoadShow(); // 显示footView
				}
			}
			activity.adapter.notifyDataSetChanged();
			// The page counter moves forward only after a successful page, so the next load-more
			// asks for the following page.
			activity.currentPage++;
		} else {
			if (activity.showLoading) {
				activity.fadeInContent();
			}
		}
		activity.finishLoading();
	}
}
