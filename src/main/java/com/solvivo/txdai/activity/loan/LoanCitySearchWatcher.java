/*
 * After each edit in the city search box, shows the empty view only when the text is non-empty, no
 * city name contains it and no pinyin entry starts with it. Otherwise the empty view stays hidden,
 * and this watcher does not filter the list itself.
 */
package com.solvivo.txdai.activity.loan;

import android.text.Editable;
import android.view.View;

import com.solvivo.txdai.listener.TextChangeTracker;

class LoanCitySearchWatcher extends TextChangeTracker {
	final LoanCitySelectActivity activity;

	LoanCitySearchWatcher(LoanCitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.emptyView.setVisibility(View.GONE);
		String search = s.toString();

		if (search.length() > 0) {
			int matchedIndex = -1;

			// The loop stops at the first hit, because only whether any match exists decides the
			// empty view.
			for (int i = 0; i < activity.allCities.size(); i++) {
				String city = activity.allCities.get(i);
				String pinyin = activity.filteredCities.get(i);
				if (city.contains(search) || pinyin.startsWith(search)) {
					matchedIndex = i;
					break;
				}
			}

			if (matchedIndex == -1) {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
