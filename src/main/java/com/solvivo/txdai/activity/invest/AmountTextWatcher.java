/*
 * Rejects an edit to the amount input that breaks a digits-with-up-to-two-decimals pattern, then
 * asks the activity for a fresh income plan.
 */
package com.solvivo.txdai.activity.invest;

import android.text.Editable;

import com.solvivo.txdai.listener.TextChangeTracker;
import com.solvivo.txdai.util.StringUtils;

class AmountTextWatcher extends TextChangeTracker {
    final NowPayInvestmentActivity activity;

    AmountTextWatcher(NowPayInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String investTxt = editable.toString();
        if (!investTxt.equals("") && !StringUtils.matches(investTxt, "^\\d+|\\d+\\.\\d{0,2}$")) {
            // Drops the count characters at start, e.g. "12.345" with start 5 and count 1 becomes
            // "12.34", and then moves the cursor to the end.
            String val = investTxt.substring(0, start) + investTxt.substring(start + count, investTxt.length());
            activity.investMoneyInput.setText(val);
            activity.investMoneyInput.setSelection(val.length());
        }
        activity.requestIncomePlan(false);
    }
}
