/*
 * A tap on rb_interest shows a confirm dialog with prepayAmount as its message, and
 * PrepaymentCallConfirmListener gets this listener to reach the activity. Taps on other views are
 * ignored.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;

class PrepaymentInterestClickListener implements View.OnClickListener {
	final PrepaymentActivity activity;

	PrepaymentInterestClickListener(PrepaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_interest:
			CommonUtils.showCommonDialog(activity, -1, "", "" + activity.prepayAmount, "", "", new PrepaymentCallConfirmListener(this),1);
			break;
		}
	}
}
