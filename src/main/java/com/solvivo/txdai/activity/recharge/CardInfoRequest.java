/*
 * Service task that fills the recharge page's card row. When the response succeeds and carries a
 * card number, it stores the info on the activity, loads the bank logo and sets the name and tail.
 * It then shows the card row in place of the number input.
 */
package com.solvivo.txdai.activity.recharge;

import android.view.View;

import com.solvivo.txdai.api.ServiceCallTask;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.RechargeCardInfo;
import com.solvivo.txdai.util.StringUtils;

import java.util.Map;

/**
 * 充值银行卡：有卡时显示卡的一行并隐藏卡号输入，没有时留着卡号输入
 */
class CardInfoRequest extends ServiceCallTask<BaseResult> {
	final RechargeAboutMoneyInfoActivity activity;

	CardInfoRequest(RechargeAboutMoneyInfoActivity activity, Class resultClass, Map params) {
		super(resultClass, params);
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResult result) {
		// The task must be created with a result class that produces RechargeCardInfo, or this
		// cast fails.
		RechargeCardInfo info = (RechargeCardInfo) result;
		if (activity.isSuccessful(info) && !StringUtils.isEmpty(info.bankcardnumber)) {
			activity.cardInfo = info;
			activity.app.imageLoader.displayImage(info.banklogourl, activity.bankIcon);
			activity.bankTitleView.setText(info.bankname);
			activity.bankTailView.setText("（尾号"
					+ info.bankcardnumber.substring(info.bankcardnumber.length() - 4) + "）");
			activity.secondLayout.setVisibility(View.VISIBLE);
			activity.firstLayout.setVisibility(View.GONE);
		}
	}
}
