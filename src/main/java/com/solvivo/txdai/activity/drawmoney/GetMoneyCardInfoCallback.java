/*
 * Opens EditBankNoActivity in state 1 from the card lookup for drawing money. It uses the
 * bankcardid and bankcardtype from the reply, plus the activity's real name and phone number. Only
 * a result code of "100" opens the page; any other code toasts the server's message. A null reply
 * or code, a failure or a cancel do nothing.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.content.Intent;

import com.solvivo.txdai.entity.BankCardDetail;
import com.solvivo.txdai.api.RequestHelper.Callback;

class GetMoneyCardInfoCallback implements Callback<BankCardDetail> {
	final GetMoneyCardCheckAction outer;

	GetMoneyCardInfoCallback(GetMoneyCardCheckAction getmoneycardcheckaction) {
		outer = getmoneycardcheckaction;
	}

	@Override
	public void onSuccess(BankCardDetail result) {
		if (result != null && result.result != null) {
			if (!result.result.equals("100")) {
				outer.activity.showToast(result.message);
			} else {
				Intent intent = new Intent(outer.activity, EditBankNoActivity.class);
				intent.putExtra("state", 1);
				intent.putExtra("bankcardid", result.bankcardid);
				intent.putExtra("isFastPay", result.bankcardtype);
				intent.putExtra("realname", outer.activity.realName);
				intent.putExtra("phonenumber", outer.activity.phoneNumber);
				outer.activity.startPage(intent);
			}
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFailure() {
	}
}
