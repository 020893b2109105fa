/*
 * Handles a project suggestion search on the house select screen, built with the keyword and city
 * the request used. A non-empty list replaces the activity's houses with converted entries. A
 * missing or empty list falls back to searchHouseInfo for the same city when the keyword was
 * empty, and shows the empty view otherwise. Cancel, failure and finish all show the empty view
 * and hide the list.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.loan.ProjectSuggestion;

class LoanHouseAltSearchCallback implements RequestHelper.ListCallback<GenericListResponse<ProjectSuggestion>, ProjectSuggestion> {
	final LoanHouseSelectActivity activity;
	/**
	 * The keyword and city are fixed at construction, so the fallback repeats the search that
	 * produced this response rather than reading the current input.
	 */
	private final String keyword;
	private final String cityName;
	
	LoanHouseAltSearchCallback(LoanHouseSelectActivity activity, String keyword, String cityName) {
		this.activity = activity;
		this.keyword = keyword;
		this.cityName = cityName;
	}

	@Override
	public void onSuccess(GenericListResponse<ProjectSuggestion> response) {
		if (response == null || response.getList() == null) {
			if (keyword.equals("")) {
				activity.searchHouseInfo(cityName, "");
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.houseListView.setVisibility(View.GONE);
			}
		} else {
			// Houses are cleared only when new items arrive, so the fallback and empty-view paths
			// leave the previous entries in place.
			if (response.getList().size() > 0) {
				activity.houses.clear();
				for (ProjectSuggestion item : response.getList()) {
					activity.houses.add(item.transToHouseResult());
				}
			} else {
				if (keyword.equals("")) {
					activity.searchHouseInfo(cityName, "");
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.houseListView.setVisibility(View.GONE);
				}
			}
		}
		// The adapter is notified on every success path, fallback included, so the list redraws
		// whatever houses now holds.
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
