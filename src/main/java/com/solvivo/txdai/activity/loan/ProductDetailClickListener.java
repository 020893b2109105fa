/*
 * Sends a tap on the rb_interest view to the activity's onCall with its contactButton; other views
 * are ignored.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.R;

/**
 * 点击事件Listener
 */
class ProductDetailClickListener implements View.OnClickListener {
	final LoanProductDetailActivity activity;
	
	ProductDetailClickListener(LoanProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rb_interest:
			activity.onCall(activity.contactButton);
			break;
		default:
			break;
		}
	}
}
