/*
 * Uses the user's safety settings to prefill a bound phone number; when one is present, the phone
 * field is locked and the auth code step is dropped. Cancel, failure and finish do nothing.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.StringUtils;

class LoanApplyPhoneBindCallback implements RequestHelper.Callback<SafetySettingInfo> {
	final LoanApplyActivity activity;

	LoanApplyPhoneBindCallback(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SafetySettingInfo result) {
		if (!StringUtils.isEmpty(result.phonebind)) {
			activity.phoneEdit.setText(result.phonebind);
			activity.phoneNumber = result.phonebind;
			activity.phoneEdit.setEnabled(false);
			// The flag and the hidden code layout are set together, the same pair
			// LoanApplyResultCallback sets for request code 2.
			activity.authCodeExempt = true;
			activity.authCodeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onFinish() {
	}
}
