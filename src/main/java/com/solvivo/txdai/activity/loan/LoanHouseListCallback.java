/*
 * Handles the house list load. It replaces the activity's houses with converted entries from the
 * response, checks the first entry whose name equals selectedHouse, then hides the loading view
 * and redraws the list. Cancel, failure and finish show the content view instead.
 */
package com.solvivo.txdai.activity.loan;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.loan.LoupanSuggestion;
import com.solvivo.txdai.util.StringUtils;

class LoanHouseListCallback implements RequestHelper.ListCallback<GenericListResponse<LoupanSuggestion>, LoupanSuggestion> {
	final LoanHouseSelectActivity activity;

	LoanHouseListCallback(LoanHouseSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenericListResponse<LoupanSuggestion> response) {
		// The response and its list are used without null checks, so this path needs a response
		// that carries a list.
		activity.houses.clear();
		for (int i = 0; i < response.getList().size(); i++) {
			activity.houses.add(response.getList().get(i).transToHouseResult());
		}

		// When selectedHouse is empty or the list has no entries, nothing is checked; on duplicate
		// names only the first is marked.
		if (activity.houses.size() > 0 && !StringUtils.isEmpty(activity.selectedHouse)) {
			for (int i = 0; i < activity.houses.size(); i++) {
				if (activity.houses.get(i).name.equals(activity.selectedHouse)) {
					activity.houses.setChecked(i);
					break;
				}
			}
		}
		activity.fadeOutLoading();
		activity.houseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCancel() {
		activity.fadeInContent();
	}

	@Override
	public void onFailure() {
		activity.fadeInContent();
	}

	@Override
	public void onFinish() {
		activity.fadeInContent();
	}
}
