/*
 * Filters the investment amount as it is typed, checking only the newest character against digit,
 * length and decimal rules.
 */
package com.solvivo.txdai.activity.invest;

import android.text.Editable;
import android.text.TextWatcher;

class CrowdfundingAmountTextWatcher implements TextWatcher {
    final HouseCrowdfundingActivity activity;

    CrowdfundingAmountTextWatcher(HouseCrowdfundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    // Drops the last typed character unless it keeps the amount numeric, at most 10 chars with up to two decimals
    @Override
    public void afterTextChanged(Editable editable) {
        String text;
        if (editable.length() > 0) {
            int last = editable.length() - 1;
            char lastChar = editable.charAt(last);
            text = editable.toString();
            // Only the last character is tested; deleting it edits the Editable, which calls this
            // watcher again on the shortened text.
            if(lastChar <= '9' && lastChar >= '0'|| lastChar == '.') {
                // Eleven characters, such as "12345678901", lose the last one, which caps the
                // field at ten.
                if (text.length() > 10) {
                    editable.delete(last, last + 1);
                } else if (text.lastIndexOf(".") != -1) {
                    int decimalStart = text.lastIndexOf(".") + 1;
                    int length = text.length();
                    // For "123.456" the dot is at index 3, so decimalStart is 4 and 7 - 4 = 3
                    // digits exceed two, leaving "123.45".
                    if (decimalStart != -1 && length - decimalStart > 2) {
                        editable.delete(last, last + 1);
                    }
                }
            } else {
                editable.delete(last, last + 1);
            }
        }

    }
}
