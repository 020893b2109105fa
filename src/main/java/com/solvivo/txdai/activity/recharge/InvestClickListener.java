package com.solvivo.txdai.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.activity.common.MainActivity;

/**
 * Goes on to invest: back to the main screen, on its investment list.
 */
class InvestClickListener implements View.OnClickListener {
	final RechargeResultActivity activity;

	InvestClickListener(RechargeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("isJumpToList", true);
		// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, closes the screens above it,
		// and hands it this extra through onNewIntent.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
