/*
 * Loads the user's security settings for the recharge page in a service task. Only a successful
 * result is kept in activity.safetyInfo. PayConfirmListener reads that field for the real name and
 * ID extras it passes to the card verification page.
 */
package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.api.ServiceCallTask;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.SafetySettingInfo;

import java.util.Map;

/**
 * Keeps the user's name and identity number, which the card verification page shows.
 */
class SafetySettingRequest extends ServiceCallTask<BaseResult> {
	final RechargeAboutMoneyInfoActivity activity;

	SafetySettingRequest(RechargeAboutMoneyInfoActivity activity, Class resultClass, Map params) {
		super(resultClass, params);
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResult result) {
		if (activity.isSuccessful(result)) {
			// The cast relies on resultClass being SafetySettingInfo or a subclass; any other
			// result class fails here with ClassCastException.
			activity.safetyInfo = (SafetySettingInfo) result;
		}
	}
}
