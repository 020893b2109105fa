/*
 * Keeps the amount field in a money format after each edit: empty input resets the actual-amount
 * and fee views to 0.00, and input that breaks the format is rewritten in place.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.text.Editable;

import com.solvivo.txdai.listener.TextChangeTracker;
import com.solvivo.txdai.util.StringUtils;

class AmountTextWatcher extends TextChangeTracker {

    final GetMoneyActivity activity;

    AmountTextWatcher( GetMoneyActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged( Editable s ) {
        String str = s.toString();
        if ( StringUtils.isEmpty( str ) ) {
            activity.realMoneyView.setText( "0.00元" );
            activity.cashFeeView.setText( "0.00元" );
        } else {
            // Accepts whole numbers, or digits with a dot and up to two decimals, e.g. "12", "12."
            // or "12.34"; "12.345" fails.
            if ( !StringUtils.matches( str, "^\\d+$|^\\d+\\.\\d{0,2}$" ) ) {
                // One leading character before one or two digits, such as ".5", is padded to "0.5"
                // with the cursor after the 0; setText runs this watcher again, and "0.5" then
                // passes the first test.
                if ( StringUtils.matches( str, "^.\\d{1,2}$" ) ) {
                    str = "0" + str;
                    activity.amountInput.setText( str );
                    activity.amountInput.setSelection( 1 );
                } else {
                    // 去掉本次输入的字符
                    String tail = str.substring( start + count, str.length() );
                    // Cuts out the count characters that begin at start, using the values held by
                    // TextChangeTracker; typing "5" into "12.34" at start 5 with count 1 gives
                    // "12.34" again.
                    str = str.substring( 0, start ) + tail;
                    activity.amountInput.setText( str );
                    activity.amountInput.setSelection( str.length() );
                }
            } else {
                if ( StringUtils.matches( str, "^\\d+\\.$" ) ) {
                    str += "0";
                }
            }

        }
    }

}
