/*
 * Opens the loan application screen for the selected loan product. It passes the product as a
 * 1-based "type" and a fixed "comefrom" of 2.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.loan.LoanApplyActivity;
import com.solvivo.txdai.callback.ItemSelectCallback;

class LoanApplyClickListener implements ItemSelectCallback {

    final LoanFragment fragment;

    LoanApplyClickListener(LoanFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSelect(int index) {
        Intent intent = new Intent(fragment.getActivity(), LoanApplyActivity.class);
        // Indexes 0 to 5 map to types 1 to 6; for example, index 2 sends type 3. Any other index
        // starts the screen with no extras.
        switch (index) {
        case 0:
            intent.putExtra("type", 1);
            intent.putExtra("comefrom", 2);
            break;
        case 1:
            intent.putExtra("type", 2);
            intent.putExtra("comefrom", 2);
            break;
        case 2:
            intent.putExtra("type", 3);
            intent.putExtra("comefrom", 2);
            break;
        case 3:
            intent.putExtra("type", 4);
            intent.putExtra("comefrom", 2);
            break;
        case 4:
            intent.putExtra("type", 5);
            intent.putExtra("comefrom", 2);
            break;
        case 5:
            intent.putExtra("type", 6);
            intent.putExtra("comefrom", 2);
            break;
        }
        fragment.startActivity(intent);
        // The slide-in transition runs on hostActivity, so that field must be set before a
        // selection arrives.
        fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
