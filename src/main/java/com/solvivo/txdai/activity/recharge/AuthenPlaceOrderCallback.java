package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.PlaceOrderResult;
import com.solvivo.txdai.view.SmsCountDownTimer;

/**
 * The order is placed and the code sent: keeps the payment's trade number, so the code button
 * only resends from now on, and counts the button down.
 */
class AuthenPlaceOrderCallback implements RequestHelper.Callback<PlaceOrderResult> {
	final RecharAuthenInfoActivity activity;

	AuthenPlaceOrderCallback(RecharAuthenInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PlaceOrderResult result) {
		if (activity.checkResult(result)) {
			// The trade number is stored before usePlaceOrder is cleared, because later resends
			// and the payment use it instead of placing a new order.
			activity.tradeNo = result.tradeno;
			activity.usePlaceOrder = false;
			// Only an accepted order starts the countdown; a refused one leaves the button
			// untouched.
			new SmsCountDownTimer(60000L, 1000L, activity.verifyButton).start();
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}
}
