/*
 * Handles a tap on a search suggestion. It takes the name at the tapped position in the shared
 * suggestions list, and only if that exact name is also in allCities does it clear the check mark,
 * return the name as the "city" extra with RESULT_OK and finish with a slide-right animation.
 */
package com.solvivo.txdai.activity.loan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.R;

class LoanCitySearchResultClickListener implements AdapterView.OnItemClickListener {
	final LoanCitySelectActivity activity;

	LoanCitySearchResultClickListener(LoanCitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.suggestions != null) {
			String cityName = activity.suggestions.get(position);
			if (cityName.length() > 0) {
				// The scan only confirms that the name exists in allCities; the index it finds is
				// not used, so setChecked and setSelection receive -1.
				for (int i = 0; i < activity.allCities.size(); i++) {
					String city = activity.allCities.get(i);
					if (city.equals(cityName)) {
						activity.allCities.setChecked(-1);
						activity.cityAdapter.notifyDataSetChanged();
						activity.cityListView.setSelection(-1);

						Intent intent = new Intent();
						intent.putExtra("city", cityName);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
						activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

						break;
					}
				}
			}
		}
	}
}
