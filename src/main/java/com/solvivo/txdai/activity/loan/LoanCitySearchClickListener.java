/*
 * Handles the search button on the city select screen. After hiding the keyboard it looks for a
 * city whose name equals the typed text, and on a match checks it, scrolls the list to it and
 * returns its name as the "city" extra with RESULT_OK. No match shows a toast, and empty input
 * does nothing.
 */
package com.solvivo.txdai.activity.loan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;

class LoanCitySearchClickListener implements View.OnClickListener {
	final LoanCitySelectActivity activity;

	LoanCitySearchClickListener(LoanCitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:// 搜索城市
				int matchedIndex = -1;
				CommonUtils.hideSoftKeyboard(activity);
				if (activity.searchInput.getText().toString().length() > 0) {
					for (int i = 0; i < activity.allCities.size(); i++) {
						String city = activity.allCities.get(i);
						// Only an exact, case-sensitive whole-name match counts here, unlike the
						// watcher and adapter, which accept partial names and pinyin prefixes; the
						// first match wins.
						if (city.equals(activity.searchInput.getText().toString())) {
							matchedIndex = i;
							break;
						}
					}
					if (matchedIndex == -1) {
						activity.showToast("");
					} else {
						activity.allCities.setChecked(matchedIndex);
						activity.cityAdapter.notifyDataSetChanged();
						activity.cityListView.setSelection(matchedIndex);

						Intent intent = new Intent();
						String cityName = activity.allCities.get(matchedIndex);
						intent.putExtra("city", cityName);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
						activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}

				}

				break;

			default:
				break;
		}

	}
}
