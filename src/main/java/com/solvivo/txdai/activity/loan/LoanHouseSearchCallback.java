/*
 * Handles a title suggestion search on the house select screen, carrying the keyword and city the
 * request used. A non-empty list replaces the activity's houses with converted entries. A missing
 * or empty list calls searchHit for the same city when the keyword was empty, and shows the empty
 * view otherwise. Cancel, failure and finish all show the empty view and hide the list.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.loan.TitleSuggestion;

class LoanHouseSearchCallback implements RequestHelper.ListCallback<GenericListResponse<TitleSuggestion>, TitleSuggestion> {
	final LoanHouseSelectActivity activity;
	private final String keyword;
	private final String cityName;
	LoanHouseSearchCallback(LoanHouseSelectActivity activity, String keyword, String cityName) {
		this.activity = activity;
		this.keyword = keyword;
		this.cityName = cityName;
	}

	@Override
	public void onSuccess(GenericListResponse<TitleSuggestion> response) {
		// A null response and a null list take the same path as an empty list below, so all three
		// lead either to searchHit or to the empty view.
		if (response == null || response.getList() == null) {
			if (keyword.equals("")) {
				activity.searchHit(cityName, "");
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.houseListView.setVisibility(View.GONE);
			}
		} else {
			// Clearing happens only inside this branch, so when nothing comes back the earlier
			// houses stay in the adapter.
			if (response.getList().size() > 0) {
				activity.houses.clear();
				for (TitleSuggestion item : response.getList()) {
					activity.houses.add(item.transToHouseResult());
				}
			} else {
				if (keyword.equals("")) {
					activity.searchHit(cityName, "");
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.houseListView.setVisibility(View.GONE);
				}
			}
		}
		// The adapter is notified after every success path, including the searchHit fallback.
		activity.houseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCancel() {
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.houseListView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure() {
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.houseListView.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.houseListView.setVisibility(View.GONE);
	}
}
