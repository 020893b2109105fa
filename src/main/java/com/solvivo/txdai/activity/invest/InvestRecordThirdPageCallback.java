/*
 * Runs the paging flow for the right tab. It fills rightTabRecords and shows finishedAdapter,
 * except when depositsType is "3", where termAdapter is used as in the other tabs. Only a "100"
 * result changes the list. Any other result, failure, finish or cancel just fades the content in
 * when isRefreshing is set and stops refreshing.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GatheringItem;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.util.StringUtils;

/**
 * This is the same paging flow for tab three, using thirdPage and rightTabRecords.
 */
class InvestRecordThirdPageCallback implements RequestHelper.ListCallback<GenericListResponse<GatheringItem>, GatheringItem>  {
	final InvestRecordListActivity activity;

	InvestRecordThirdPageCallback(InvestRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenericListResponse<GatheringItem> response) {
		if ("100".equals(response.result)) {
			if (activity.isRefreshing) {
				activity.fadeOutLoading();
			}
			// thirdPage 1 marks a pull-down or first load, so earlier rows are dropped before
			// appending.
			if (activity.thirdPage == 1) {
				activity.rightTabRecords.clear();
				if ("3".equals(activity.depositsType)) {
					activity.listView.setAdapter(activity.termAdapter);
				} else {
					activity.listView.setAdapter(activity.finishedAdapter);
				}
			}
			activity.rightTabRecords.addAll(response.getList());
			// count arrives as a string; an empty one becomes 0 and brings up the empty view
			// below.
			if (!StringUtils.isEmpty(response.count)) {
				activity.recordCount = Integer.parseInt(response.count);
			} else {
				activity.recordCount = 0;
			}
			if (activity.recordCount == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				activity.listView.setPullLoadHide();
				activity.stopRefreshing();
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.listView.setPullLoadShow();
			}
			// For example, 15 records on page 1 gives 15 > 10, which enables load-more; on page 2,
			// 15 <= 20 disables it.
			if (activity.recordCount <= activity.thirdPage * 10) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			if ("3".equals(activity.depositsType)) {
				activity.termAdapter.notifyDataSetChanged();
			} else {
				activity.finishedAdapter.notifyDataSetChanged();
			}
			// The counter moves on only after a successful page, so the next load-more fetches the
			// page after this one.
			activity.thirdPage++;
		} else {
			if (activity.isRefreshing) {
				activity.fadeInContent();
			}
		}
		activity.stopRefreshing();
	}

	@Override
	public void onFailure() {
		if (activity.isRefreshing) {
			activity.fadeInContent();
		}
		activity.stopRefreshing();
	}

	@Override
	public void onFinish() {
		if (activity.isRefreshing) {
			activity.fadeInContent();
		}
		activity.stopRefreshing();
	}

	@Override
	public void onCancel() {
		if (activity.isRefreshing) {
			activity.fadeInContent();
		}
		activity.stopRefreshing();
	}
}
