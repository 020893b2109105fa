/*
 * Fetches the parameters the payment plug-in needs, in a service task. On a successful result it
 * stores the whole object as rechargeInfo and copies the partner, order title and sign key into
 * the activity's own fields. A failed result leaves the earlier values untouched.
 */
package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.api.ServiceCallTask;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.WindControlParams;

import java.util.Map;

/**
 * Keeps the payment plug-in's parameters: merchant, order title, sign key and risk items.
 */
class WindControlRequest extends ServiceCallTask<BaseResult> {
	final RechargeAboutMoneyInfoActivity activity;

	WindControlRequest(RechargeAboutMoneyInfoActivity activity, Class resultClass, Map params) {
		super(resultClass, params);
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResult result) {
		if (activity.isSuccessful(result)) {
			// The cast needs resultClass to be WindControlParams or a subclass; otherwise this
			// line throws ClassCastException.
			activity.rechargeInfo = (WindControlParams) result;
			activity.partnerId = activity.rechargeInfo.partnerid;
			activity.orderTitle = activity.rechargeInfo.ordertitle;
			activity.signKey = activity.rechargeInfo.signkey;
		}
	}
}
