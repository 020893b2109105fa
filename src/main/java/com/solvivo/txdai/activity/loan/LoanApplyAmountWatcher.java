/*
 * Watches the loan amount field on the apply screen. After each edit it parses the text and clears
 * it if the activity rejects the amount, and removes the latest insertion when the text fails a
 * pattern check. It then stores the result as the activity's apply amount and resets the chosen
 * city and house, so both have to be picked again.
 */
package com.solvivo.txdai.activity.loan;

import android.text.Editable;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.listener.TextChangeTracker;
import com.solvivo.txdai.util.StringUtils;

class LoanApplyAmountWatcher extends TextChangeTracker {
	final LoanApplyActivity activity;

	LoanApplyAmountWatcher(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String money = s.toString();
		double dmoney = 0;
		if (!"".equals(money)) {
			// Text ending in "." skips parsing and the range check, so "12." is left as typed and
			// dmoney stays 0.
			if (!money.substring(money.length() - 1).equals(".")) {
				dmoney = Double.parseDouble(money);
				if (!activity.checkAmountRange(dmoney)) {
					// Emptying money here also makes the pattern check below skip, so the stored
					// amount becomes empty; setText re-enters this watcher with empty text.
					money = "";
					activity.moneyEdit.setText("");
				}
			}
		}

		if (!"".equals(money)) {
			if (!StringUtils.matches(money, "")) {
				// drop the characters that were just entered
				money = money.substring(0, start)
						+ money.substring(start + count, money.length());
				activity.moneyEdit.setText(money);
				activity.moneyEdit.setSelection(money.length());
			}
		}
		// The lines from here on run after every edit, even a rejected one, so a city or house
		// chosen for an earlier amount never survives a change to the amount.
		activity.applyMoney = money;
		activity.cityName = "";
		activity.cityView.setText("");
		activity.cityView.setVisibility(View.GONE);
		activity.houseName = "";
		activity.houseView.setText(activity.getResources().getString(
				R.string.loan_apply_choosehouse_hint));
	}
}
