package com.solvivo.txdai.activity.recharge;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.StringUtils;

/**
 * The quick payment dialog: the code button sends the code (placing the order the first time),
 * the left button pays with the code, the right one closes the dialog.
 */
class LucencyClickListener implements View.OnClickListener {
	final RecharLucencyDialogActivity activity;

	LucencyClickListener(RecharLucencyDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every button, before the dialog may close.
		activity.hideSoftKeyboard();
		switch (v.getId()) {
		case R.id.dlg_authen_gain_text_verify:
			// While usePlaceOrder is set, the first press places the order;
			// LucencyPlaceOrderCallback clears the flag.
			if (activity.usePlaceOrder) {
				activity.sendPlaceOrderMsg(true);
			} else {
				activity.sendSingleMsg(true);
			}
			break;
		case R.id.left_button:
			// Only emptiness is checked here.
			if (StringUtils.isEmpty(activity.verifyEdit.getText().toString())) {
				activity.showToast("请输入验证码");
			} else {
				activity.confirmPay(true);
			}
			break;
		case R.id.right_button:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
