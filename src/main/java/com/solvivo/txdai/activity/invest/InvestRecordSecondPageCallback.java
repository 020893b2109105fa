/*
 * Feeds the middle tab from a list response. Records accumulate in middleTabRecords and are shown
 * by gatheringAdapter, or by termAdapter when depositsType is "3", and secondPage advances after
 * each accepted page. The recordCount it writes is the same field the other two tabs write, so it
 * reflects whichever tab answered last. isRefreshing decides whether the loading fades run, and
 * every path ends in stopRefreshing.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GatheringItem;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.util.StringUtils;

/**
 * This is the same paging flow as tab one, using secondPage and middleTabRecords. Success is
 * judged by result "100".
 */
class InvestRecordSecondPageCallback implements
		RequestHelper.ListCallback<GenericListResponse<GatheringItem>, GatheringItem> {
	final InvestRecordListActivity activity;

	InvestRecordSecondPageCallback(InvestRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenericListResponse<GatheringItem> response) {
		if ("100".equals(response.result)) {
			if (activity.isRefreshing) {
				activity.fadeOutLoading();
			}
			// The first page clears stale records and re-attaches the adapter, which is
			// termAdapter when depositsType is "3".
			if (activity.secondPage == 1) {
				activity.middleTabRecords.clear();
				if ("3".equals(activity.depositsType)) {
					activity.listView.setAdapter(activity.termAdapter);
				} else {
					activity.listView.setAdapter(activity.gatheringAdapter);
				}
			}
			activity.middleTabRecords.addAll(response.getList());
			if (!StringUtils.isEmpty(response.count)) {
				activity.recordCount = Integer.parseInt(response.count);
			} else {
				activity.recordCount = 0;
			}
			// A zero count hides the list and its load-more footer and stops refreshing right
			// away; the call at the end repeats it.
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
			// Load-more stays on only while more records exist than the 10 per page loaded so far.
			// For example, a count of 10 on page 1 turns it off.
			if (activity.recordCount <= activity.secondPage * 10) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			if ("3".equals(activity.depositsType)) {
				activity.termAdapter.notifyDataSetChanged();
			} else {
				activity.gatheringAdapter.notifyDataSetChanged();
			}
			activity.secondPage++;
		} else {
			// A result other than "100" leaves the records and secondPage untouched.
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
