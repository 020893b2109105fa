package com.solvivo.txdai.activity.recharge;

import android.content.Intent;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.PlaceOrderResult;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirming the recharge places the order (RechargeAuthentication), then pays it: a card that
 * was verified before by its bank phone gets the quick code dialog, another card of the user the
 * verification page, and a card number typed in goes to the payment plug-in. The pages report
 * back through onActivityResult.
 */
class PayConfirmListener implements ConfirmDialog.ConfirmDialogListener,
		RequestHelper.Callback<PlaceOrderResult> {
	final RechargeAboutMoneyInfoActivity activity;

	PayConfirmListener(RechargeAboutMoneyInfoActivity activity) {
		this.activity = activity;
	}

	/** The user's recharge card, or else the number typed in, without spaces. */
	static String cardNumber(RechargeAboutMoneyInfoActivity activity) {
		// A saved card wins even if the field holds text. Typed spaces are removed, e.g. "6222
		// 0012 34" gives "6222001234".
		return activity.cardInfo != null ? activity.cardInfo.bankcardnumber : activity.bankNoEdit
				.getText().toString().replace(" ", "");
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		// Dismissed first, so the same dialog cannot be confirmed twice.
		dialog.dismiss();
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "RechargeAuthentication");
		params.put("userid", activity.app.userId);
		// Two decimals, e.g. 100.5 is sent as "100.50"; the next page gets the same string,
		// formatted again.
		params.put("money", String.format("%.2f", activity.amountValue));
		params.put("bankcardnumber", cardNumber(activity));
		activity.requestData(params, PlaceOrderResult.class, this, true);
	}

	@Override
	public void onCancel(ConfirmDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onSuccess(PlaceOrderResult result) {
		if (!activity.checkResult(result)) {
			return;
		}
		String money = String.format("%.2f", activity.amountValue);
		// With no saved card, the typed number is paid through the plug-in, using the token from
		// this order.
		if (activity.cardInfo == null) {
			activity.payToken = result.token;
			activity.startPayment(money, result.bankcardtype);
			return;
		}
		Intent intent;
		// A saved card with a bank phone gets the code dialog; without a phone, the verification
		// page is used.
		if (!StringUtils.isEmpty(activity.cardInfo.phone)) {
			intent = new Intent(activity, RecharLucencyDialogActivity.class);
			intent.putExtra("phone", activity.cardInfo.phone);
		} else {
			intent = new Intent(activity, RecharAuthenInfoActivity.class);
			intent.putExtra("bank_name", activity.cardInfo.bankname);
			intent.putExtra("bankcardtype", activity.cardInfo.bankcardtype);
			intent.putExtra("card_no", activity.cardInfo.bankcardnumber);
			if (activity.safetyInfo != null) {
				intent.putExtra("realname", activity.safetyInfo.realname);
				intent.putExtra("id_no", activity.safetyInfo.isauthentication);
			}
		}
		// Both pages get this order's trade number, so they pay this order instead of placing
		// another.
		intent.putExtra("tradeno", result.tradeno);
		intent.putExtra("money", money);
		// Both pages use request code 1001.
		activity.startPageForResult(intent, 1001);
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
