/*
 * Applies one page of investment records from the server to GatherDepositsListActivity's list. A
 * response with result "100" sets the total count, then either shows the empty view or appends the
 * page to the activity's items. It then toggles pull-to-load by comparing the total against pages
 * of ten and advances pageIndex. Any other result, a failure, a cancel or the finish callback
 * brings the content back into view.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.InvestmentRecord;
import com.solvivo.txdai.api.RequestHelper.ListCallback;
import com.solvivo.txdai.util.StringUtils;

class GatherDataCallback implements ListCallback<GenericListResponse<InvestmentRecord>, InvestmentRecord> {
	final GatherDepositsListActivity activity;
	
	GatherDataCallback(GatherDepositsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenericListResponse<InvestmentRecord> response) {
		if ("100".equals(response.result)) {
			// needReload is true only for tab switches, so only those hide the full loading screen
			// here.
			if (activity.needReload) {
				activity.fadeOutLoading();
			}
			
			// An empty count is treated as zero records. A non-numeric count makes parseInt throw
			// NumberFormatException.
			if (!StringUtils.isEmpty(response.count)) {
				activity.totalCount = Integer.parseInt(response.count);
			} else {
				activity.totalCount = 0;
			}
			
			if (activity.totalCount == 0) {
				activity.listView.setPullLoadHide();
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				activity.stopListRefresh();
			} else {
				// Page 1 means a refresh or tab switch, so the old rows are dropped and the
				// adapter is reattached before the new page is added.
				if (activity.pageIndex == 1) {
					activity.items.clear();
					activity.listView.setAdapter(activity.adapter);
				}
				
				activity.items.addAll(response.getList());
				
				activity.listView.setVisibility(View.VISIBLE);
				
				// Pages hold ten rows, so more pages remain only while the total exceeds pageIndex
				// * 10. For example, a total of 25 on page 2 gives 25 > 20, so load-more stays on;
				// on page 3, 25 <= 30 turns it off.
				if (activity.totalCount <= activity.pageIndex * 10) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
				
				activity.emptyView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.listView.setPullLoadShow();

			}
			
			activity.adapter.notifyDataSetChanged();
			// pageIndex advances on every "100" reply, including an empty one, and only a refresh
			// or tab switch sets it back to 1.
			activity.pageIndex += 1;
			activity.stopListRefresh();
		} else {
			if (activity.needReload) {
				activity.fadeInContent();
			}
		}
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
}
