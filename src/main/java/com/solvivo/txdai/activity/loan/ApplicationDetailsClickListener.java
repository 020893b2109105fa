/*
 * Handles taps on the application details screen. A tap on the rb_interest view opens a confirm
 * dialog showing the manager's phone, and CallConfirmListener decides what follows.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;

/**
 * 点击事件Listener
 */
class ApplicationDetailsClickListener implements View.OnClickListener {
	final MyApplicationDetailsActivity activity;
	
	ApplicationDetailsClickListener(MyApplicationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rb_interest:
			CommonUtils.showCommonDialog(activity, -1, "", activity.managerPhone + "", "", "",
					new CallConfirmListener(this), 1);
			break;
		default:
			break;
		}
	}
}
