/*
 * Maps a tap on one of six loan-use rows to a type from 1 to 6 and updates the selection display.
 * It then returns the type to the caller under "type" with RESULT_OK and closes with a slide
 * animation.
 */
package com.solvivo.txdai.activity.loan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;

/**
 * 点击事件Listener
 */
class LoanTypeClickListener implements View.OnClickListener {
	final LoanTypeSelectActivity activity;
	
	LoanTypeClickListener(LoanTypeSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_applyuse_newdownpayment://新房首付
			activity.selectedType = 1;
			break;
		case R.id.rl_applyuse_olddownpayment://二手房首付
			activity.selectedType = 2;
			break;
		case R.id.rl_applyuse_mortgage://按揭垫资
			activity.selectedType = 3;
			break;
		case R.id.rl_applyuse_business://商户垫资
			activity.selectedType = 4;
			break;
		case R.id.rl_applyuse_redeem://抵押赎证
			activity.selectedType = 5;
			break;
		case R.id.rl_applyuse_tail://尾款垫资
			activity.selectedType = 6;
			break;
		// An unknown id keeps the previous selectedType, which is still returned, and the screen
		// still closes.
		default:
			break;
		}

		activity.selectUse(activity.selectedType);

		Intent intent = new Intent();
		intent.putExtra("type", activity.selectedType);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);

	}
}
