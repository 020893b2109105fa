/*
 * Links the mobile check to the SMS code request: only result "100" calls requestVerifyCode, and
 * every other outcome does nothing.
 */
package com.solvivo.txdai.activity.login;

import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.entity.BaseResult;

class RegisterMobileCallback implements Callback<BaseResult>{
	final RegisterActivity activity;

	RegisterMobileCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if("100".equals(result.result)){
			activity.requestVerifyCode(true);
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
