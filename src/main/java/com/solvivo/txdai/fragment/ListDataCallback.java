/*
 * Handles the response for one page of the world-gold list in ListFragment. It appends the items
 * to the fragment's shared list and advances that fragment's page number. Page 1 clears the list
 * and reattaches the adapter before appending. The total count in the response decides whether the
 * empty-state layout shows and whether pull-to-load-more stays enabled. Every outcome ends by
 * calling onLoadFinished on the fragment.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.WorldGoldInfo;
import com.solvivo.txdai.util.StringUtils;

class ListDataCallback implements RequestHelper.ListCallback<GenericListResponse<WorldGoldInfo>, WorldGoldInfo> {
	final ListFragment owner;

	ListDataCallback(ListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onSuccess(GenericListResponse<WorldGoldInfo> response) {
		if (TxdaiApp.getInstance().isSuccessful(response)) {
			if (owner.resumed) {
				owner.hideLoading();
			}
			// Page 1 is a fresh load or a refresh, so the old rows are dropped before the new page
			// is added.
			if (owner.worldGoldPage == 1) {
				owner.worldGoldList.clear();
				owner.listView.setAdapter(owner.worldGoldAdapter);
			}
			owner.worldGoldList.addAll(response.getList());
			// A null or empty count is treated as zero items.
			if (StringUtils.isEmpty(response.count)) {
				owner.counter = 0;
			} else {
				owner.counter = Integer.parseInt(response.count);
			}
			// 0 is View.VISIBLE and 8 is View.GONE, so an empty first page shows the no-record
			// layout and hides the list.
			if (owner.counter == 0 && owner.worldGoldPage == 1) {
				owner.noRecordLayout.setVisibility(0);
				owner.listView.setVisibility(8);
				owner.listView.setPullLoadHide();
				owner.onLoadFinished();
			} else {
				owner.noRecordLayout.setVisibility(8);
				owner.listView.setVisibility(0);
				owner.listView.setPullLoadShow();
			}
			// each page holds 10 items; stop loading more once all are shown
			if (owner.counter <= owner.worldGoldPage * 10) {
				// With counter 25, page 2 gives 25 > 20 and load-more stays on, while page 3 gives
				// 25 <= 30 and turns it off.
				owner.listView.setPullLoadEnable(false);
			} else {
				owner.listView.setPullLoadEnable(true);
			}
			owner.worldGoldAdapter.notifyDataSetChanged();
			// The page advances only after a successful response, so the next load-more asks for
			// the following page; ListRefreshListener resets it to 1 on refresh.
			owner.worldGoldPage += 1;
		} else if (owner.resumed) {
			owner.showErrorView();
		}

		owner.onLoadFinished();
	}

	@Override
	public void onFailure() {
		if (owner.resumed) {
			owner.showErrorView();
		}
		owner.onLoadFinished();
	}

	@Override
	public void onFinish() {
		if (owner.resumed) {
			owner.showErrorView();
		}
		owner.onLoadFinished();
	}

	@Override
	public void onCancel() {
		if (owner.resumed) {
			owner.showErrorView();
		}
		owner.onLoadFinished();
	}
}
