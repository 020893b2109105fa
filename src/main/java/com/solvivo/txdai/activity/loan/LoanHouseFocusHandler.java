/*
 * A Handler that, for any message regardless of its content, focuses the house search input and
 * opens the soft keyboard for it, provided the input view exists.
 */
package com.solvivo.txdai.activity.loan;

import android.os.Handler;
import android.os.Message;

import com.solvivo.txdai.util.CommonUtils;

class LoanHouseFocusHandler extends Handler {
	final LoanHouseSelectActivity activity;

	LoanHouseFocusHandler (LoanHouseSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.searchInput != null) {
			activity.searchInput.requestFocus();
			CommonUtils.showSoftKeyboard(activity, activity.searchInput);
		}
	}
}
