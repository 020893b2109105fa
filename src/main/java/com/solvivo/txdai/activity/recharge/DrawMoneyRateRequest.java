/*
 * Service task that puts the minimum recharge amount from the response into the amount field's
 * hint. An unsuccessful response or an empty minimum leaves the hint unchanged.
 */
package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.api.ServiceCallTask;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.WithdrawLimit;
import com.solvivo.txdai.util.StringUtils;

import java.util.Map;

/**
 * Shows the lowest amount that may be recharged in the amount field's hint.
 */
class DrawMoneyRateRequest extends ServiceCallTask<BaseResult> {
	final RechargeAboutMoneyInfoActivity activity;

	DrawMoneyRateRequest(RechargeAboutMoneyInfoActivity activity, Class resultClass, Map params) {
		super(resultClass, params);
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResult result) {
		// This cast relies on the task being created with the WithdrawLimit result class.
		WithdrawLimit limit = (WithdrawLimit) result;
		if (activity.isSuccessful(limit) && !StringUtils.isEmpty(limit.minpaymoney)) {
			activity.amountEdit.setHint("最低充值" + limit.minpaymoney + "元");
		}
	}
}
