/*
 * Handles a tap on the full city list. Rows whose first character falls outside A–Z are taken as
 * picks: the row is checked and the keyboard is hidden. The tapped name is then returned to the
 * caller as the "city" extra with RESULT_OK, and the activity finishes with a slide-right
 * animation.
 */
package com.solvivo.txdai.activity.loan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;

class LoanCityListClickListener implements AdapterView.OnItemClickListener {
	final LoanCitySelectActivity activity;

	LoanCityListClickListener(LoanCitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The test reads filteredCities, but the name returned comes from allCities at the same
		// position, so the two lists must stay aligned index for index.
		String firstLetter = activity.filteredCities.get(position);
		// rows starting with A-Z are section headers and cannot be picked
		if (('A' > firstLetter.charAt(0)) || (firstLetter.charAt(0) > 'Z')) {
			CommonUtils.hideSoftKeyboard(activity);
			activity.allCities.setChecked(position);
			activity.cityAdapter.notifyDataSetChanged();

			Intent intent = new Intent();
			String cityName = activity.allCities.get(position);
			intent.putExtra("city", cityName);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}
}
