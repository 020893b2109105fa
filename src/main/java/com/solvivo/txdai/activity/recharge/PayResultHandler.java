package com.solvivo.txdai.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Takes the payment plug-in's answer (result and message in the message's data) the same way as
 * a page's result: the result page follows.
 */
class PayResultHandler extends Handler {
	final RechargeAboutMoneyInfoActivity activity;

	PayResultHandler(RechargeAboutMoneyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent data = new Intent();
		data.putExtras(msg.getData());
		// msg.what serves as the request code, and RESULT_OK is given whatever the plug-in
		// answered; the extras carry the outcome.
		activity.onActivityResult(msg.what, Activity.RESULT_OK, data);
	}
}
