/*
 * Decides, from the safety-settings response, whether the user may open the recharge screen. The
 * response's result code must be "100". When both a phone binding and an authentication value are
 * present on the fragment's safetyInfo, the recharge screen opens. If either is missing, a warning
 * toast shows and security settings opens instead. Failure, finish and cancel do nothing.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.recharge.RechargeAboutMoneyInfoActivity;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.StringUtils;

class MoreAccountInfoCallback implements RequestHelper.Callback<SafetySettingInfo> {
	final MoreFragment owner;

	MoreAccountInfoCallback(MoreFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onSuccess(SafetySettingInfo info) {
		if ("100".equals(info.result)) {
			// These checks read owner.safetyInfo, not the info just received, so that field must
			// already hold the user's settings.
			if (!StringUtils.isEmpty(owner.safetyInfo.phonebind)) {
				if (!StringUtils.isEmpty(owner.safetyInfo.isauthentication)) {
					owner.getActivity().startActivity(new Intent(owner.getActivity(), RechargeAboutMoneyInfoActivity.class));
					owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else {
					owner.showToast("您尚未进行身份认证或手机绑定，以上信息是提取账户资金时的重要核对依据，绑定后可有效防止资金被盗");
					owner.getActivity().startActivity(new Intent(owner.getActivity(), SecuritySettingsActivity.class));
					owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			} else {
				// Both branches show the same toast, so here only the missing phone binding
				// decides what happens.
				if (!StringUtils.isEmpty(owner.safetyInfo.isauthentication)) {
					owner.showToast("您尚未进行身份认证或手机绑定，以上信息是提取账户资金时的重要核对依据，绑定后可有效防止资金被盗");
				} else {
					owner.showToast("您尚未进行身份认证或手机绑定，以上信息是提取账户资金时的重要核对依据，绑定后可有效防止资金被盗");
				}
				owner.getActivity().startActivity(new Intent(owner.getActivity(), SecuritySettingsActivity.class));
				owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}
}
