/*
 * Callback for the request that registers the default push period from the splash page. The push
 * setting is switched on only when the app accepts the response. Failure, cancel and finish leave
 * the setting unchanged.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

/**
 * 首次启动时登记默认推送时段的回调：登记成功即打开推送开关
 */
class PushSettingCallback implements RequestHelper.Callback<BaseResult> {
	final MainSplashActivity activity;

	PushSettingCallback(MainSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResult result) {
		if (activity.app.isSuccessful(result)) {
			activity.app.getSettingManager().setPush(true);
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}
}
