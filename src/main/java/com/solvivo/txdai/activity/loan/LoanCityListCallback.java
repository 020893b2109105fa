/*
 * Receives the city list from the server and builds a CityIndexer from it. It fills two parallel
 * lists on the city select activity: filteredCities from the indexer's pinyin list and allCities
 * from its name list, which the other listeners read at the same index. It then checks and scrolls
 * to the previously chosen city and hides the loading view; any other outcome shows content
 * instead.
 */
package com.solvivo.txdai.activity.loan;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.loan.CityPinyin;
import com.solvivo.txdai.util.CityIndexer;
import com.solvivo.txdai.util.StringUtils;

class LoanCityListCallback implements RequestHelper.ListCallback<GenericListResponse<CityPinyin>, CityPinyin> {
	final LoanCitySelectActivity activity;

	LoanCityListCallback(LoanCitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenericListResponse<CityPinyin> response) {
		// A response counts as usable only when its result code equals "100" and it carries a
		// list; anything else goes to fadeInContent.
		if (response != null && response.result.equals("100") && response.getList() != null) {
			activity.dataHelper = new CityIndexer(response.getList());
			activity.filteredCities.setList(activity.dataHelper.getPinyinList());
			activity.allCities.setList(activity.dataHelper.getNameList());

			int newIndex;

			// The loop leaves newIndex at the matching position; with no match it ends equal to
			// allCities.size(), for example 300 for a 300-entry list.
			if ((activity.allCities.size() > 0) && !StringUtils.isEmpty(activity.cityName)) {
				for (newIndex = 0; newIndex < activity.allCities.size(); newIndex++) {
					if (activity.allCities.get(newIndex).equals(activity.cityName)) {
						activity.allCities.setChecked(newIndex);
						break;
					}
				}
			} else {
				newIndex = 0;
			}

			activity.cityAdapter.notifyDataSetChanged();
			activity.cityListView.setSelection(newIndex);

			activity.fadeOutLoading();
		} else {
			activity.fadeInContent();
		}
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
	public void onFailure() {
		activity.fadeInContent();
	}
}
