/*
 * Mirror of the begin listener: when the end spinner changes to an index not after begin, it pulls
 * begin back to one index earlier.
 */
package com.solvivo.txdai.activity.push;

import android.view.View;
import android.widget.AdapterView;

class EndTimeSelectListener implements AdapterView.OnItemSelectedListener {
	final PushSettingActivity activity;

	EndTimeSelectListener(PushSettingActivity settingActivity) {
		this.activity = settingActivity;
	}

    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.endIndex = activity.endSpinner.getSelectedItemPosition();
		// Example: end 5 with begin 9 sets begin to 4; end 0 wraps begin to 23.
		if (activity.endIndex <= activity.beginIndex) {
			if (activity.endIndex == 0)
				activity.beginIndex = 23;
			else
				activity.beginIndex = activity.endIndex - 1;
			activity.beginSpinner.setSelection(activity.beginIndex);
		}
	}

    @Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
