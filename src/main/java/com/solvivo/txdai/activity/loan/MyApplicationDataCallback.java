/*
 * Loads one page of the user's loan applications into the list: page 1 replaces the rows, later
 * pages append, and the total from applycount decides whether the list is shown and whether more
 * can be loaded. currentPage advances after each page, and every outcome ends the refresh
 * indicator.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.ApplicationItem;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.util.StringUtils;

class MyApplicationDataCallback implements RequestHelper.ListCallback<GenericListResponse<ApplicationItem>, ApplicationItem> {
	final MyApplicationListActivity activity;

	MyApplicationDataCallback(MyApplicationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenericListResponse<ApplicationItem> result) {
		if ("100".equals(result.result)) {
			if (activity.showLoading) {
				activity.fadeOutLoading();
			}
			// Clearing the rows and setting the adapter again on page 1 drops rows from earlier
			// loads, so a pull-to-refresh starts over.
			if (activity.currentPage == 1) {
				activity.applications.clear();
				activity.listView.setAdapter(activity.adapter);
			}
			activity.applications.addAll(result.getList());
			if(!StringUtils.isEmpty(result.applycount)){
				// An applycount that StringUtils reports empty counts as zero; any other value
				// must parse as an integer.
				activity.pageStart = Integer.parseInt(result.applycount);
			}else{
				activity.pageStart = 0;
			}
			
			// With a total of zero the list is hidden together with its load-more footer.
			if(activity.pageStart == 0){
				activity.listView.setVisibility(View.GONE);
				activity.listView.setPullLoadHide();
				activity.stopRefreshing();
			}else{
				activity.listView.setVisibility(View.VISIBLE);
				activity.listView.setPullLoadShow();
			}

			// Example: applycount 45 while loading page 2 gives 45 > 40, so load-more stays on;
			// page 3 gives 45 <= 60 and turns it off.
			if(activity.pageStart<=activity.currentPage*20){
				activity.listView.setPullLoadEnable(false);
			}else{
				activity.listView.setPullLoadEnable(true);
			}

			activity.adapter.notifyDataSetChanged();
			// Advanced only when the result is "100", so onLoadMore asks for the next page without
			// changing the page itself.
			activity.currentPage += 1;
		}else if ("102".equals(result.result)) {
			if (activity.showLoading) {
				activity.fadeInContent();
			}
		}
		activity.stopRefreshing();
	}

	@Override
	public void onFailure() {
		if (activity.showLoading) {
			activity.fadeInContent();
		}
		activity.stopRefreshing();
	}

	@Override
	public void onFinish() {
		if (activity.showLoading) {
			activity.fadeInContent();
		}
		activity.stopRefreshing();
	}

	@Override
	public void onCancel() {
		if (activity.showLoading) {
			activity.fadeInContent();
		}
		activity.stopRefreshing();
	}
}
