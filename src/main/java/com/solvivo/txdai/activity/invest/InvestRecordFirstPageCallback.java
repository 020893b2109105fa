/*
 * Handles one page of first-tab records. On a response that passes checkResult, it appends the
 * items to leftTabRecords, updates the shared recordCount, toggles the empty view and load-more,
 * refreshes the adapter and advances firstPage. Every outcome ends in stopRefreshing, and the
 * loading fades run only while isRefreshing is set.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GatheringItem;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.util.StringUtils;

class InvestRecordFirstPageCallback implements
		RequestHelper.ListCallback<GenericListResponse<GatheringItem>, GatheringItem> {
	final InvestRecordListActivity activity;

	InvestRecordFirstPageCallback(InvestRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenericListResponse<GatheringItem> response) {
		// Only this tab validates through checkResult. The other two tabs compare result
		// against "100" directly.
		if (activity.checkResult(response)) {
			if (activity.isRefreshing) {
				activity.fadeOutLoading();
			}
			// Page 1 means a fresh load, so old rows are dropped and the adapter matching
			// depositsType is attached again.
			if (activity.firstPage == 1) {
				activity.leftTabRecords.clear();
				if ("3".equals(activity.depositsType)) {
					activity.listView.setAdapter(activity.termAdapter);
				} else {
					activity.listView.setAdapter(activity.investingAdapter);
				}
			}
			activity.leftTabRecords.addAll(response.getList());
			// An empty count is taken as zero records, which brings up the empty view.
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
			// Pages hold 10 records. With recordCount 25, page 2 leaves load-more on (25 > 20) and
			// page 3 turns it off (25 <= 30).
			if (activity.recordCount <= activity.firstPage * 10) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			if ("3".equals(activity.depositsType)) {
				activity.termAdapter.notifyDataSetChanged();
			} else {
				activity.investingAdapter.notifyDataSetChanged();
			}
			// The counter advances only after an accepted page, so a rejected page leaves the same
			// page number for the next request.
			activity.firstPage++;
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
