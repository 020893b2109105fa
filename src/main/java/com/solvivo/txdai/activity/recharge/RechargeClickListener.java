package com.solvivo.txdai.activity.recharge;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

/**
 * The recharge button asks to confirm the amount once amount and card are given; the text at the
 * bottom shows the banks that can be used.
 */
class RechargeClickListener implements View.OnClickListener {
	final RechargeAboutMoneyInfoActivity activity;

	RechargeClickListener(RechargeAboutMoneyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideSoftKeyboard();
		switch (v.getId()) {
		case R.id.btn_ok:
			// The amount is checked before the card, so only the first missing input is reported.
			if (activity.amountValue <= 0) {
				activity.showToast("请输入充值金额");
			} else if (StringUtils.isEmpty(PayConfirmListener.cardNumber(activity))) {
				activity.showToast("请输入银行卡号");
			} else {
				// The amount is shown with two decimals, e.g. 50 gives 确认充值50.00元？.
				CommonUtils.showCommonDialog(activity, -1, "提示",
						"确认充值" + String.format("%.2f", activity.amountValue) + "元？", "确定", "取消",
						activity.payCallback, 1);
			}
			break;
		case R.id.tv_look_banks_info:
			CommonUtils.showCommonDialog(activity, -1, "支持的银行",
					activity.getString(R.string.bank_support), "确定", "", null, 3);
			break;
		default:
			break;
		}
	}
}
