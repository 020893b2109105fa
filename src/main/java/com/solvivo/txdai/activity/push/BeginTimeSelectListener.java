/*
 * Whenever the begin time changes, keeps the push window's end spinner strictly after the begin
 * spinner, wrapping at the last index.
 */
package com.solvivo.txdai.activity.push;

import android.view.View;
import android.widget.AdapterView;

class BeginTimeSelectListener implements AdapterView.OnItemSelectedListener {
	final PushSettingActivity activity;

	BeginTimeSelectListener(PushSettingActivity settingActivity) {
		this.activity = settingActivity;
	}

    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.beginIndex = activity.beginSpinner.getSelectedItemPosition();
		// Example: begin 21 with end 21 moves end to 22. Begin 23 wraps end to 0; the end listener
		// then sees 0 <= 23 and sets begin to 23, which leaves it unchanged.
		if (activity.beginIndex >= activity.endIndex) {
			if (activity.beginIndex == 23)
				activity.endIndex = 0;
			else
				activity.endIndex = activity.beginIndex + 1;
			activity.endSpinner.setSelection(activity.endIndex);
		}
	}

    @Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
