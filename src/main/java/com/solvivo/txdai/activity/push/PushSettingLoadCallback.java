/*
 * Applies the server's saved push window to the setting screen. It looks up the returned fromtime
 * and totime strings in the spinner arrays and selects their positions. Cancel, failure and finish
 * do nothing.
 */
package com.solvivo.txdai.activity.push;

import android.text.TextUtils;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.PushSettingInfo;
import com.solvivo.txdai.util.LogUtil;

/**
 * 获取当前用户设置的
 * 接受推送消息
 * 时间段
 */

class PushSettingLoadCallback implements RequestHelper.Callback<PushSettingInfo> {
	final PushSettingActivity activity;

	PushSettingLoadCallback(PushSettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onSuccess(PushSettingInfo response) {
		// An empty fromtime or totime leaves that spinner untouched.
		if (!TextUtils.isEmpty(response.fromtime)) {
			// Uses an exact string match. When no entry matches, beginIndex keeps its earlier
			// value and the spinner is reselected at that position.
			for (int i = 0; i < activity.beginTimes.length; i++) {
				if (activity.beginTimes[i].equals(response.fromtime)) {
					activity.beginIndex = i;
					LogUtil.logVerbose("url", "begin前======》" + activity.beginIndex);
					break;
				}
			}
			LogUtil.logVerbose("url", "begin后======》" + activity.beginIndex);
			activity.beginSpinner.setSelection(activity.beginIndex);
		}
		if (!TextUtils.isEmpty(response.totime)) {
			for (int i = 0; i < activity.endTimes.length; i++) {
				if (activity.endTimes[i].equals(response.totime)) {
					activity.endIndex = i;
					LogUtil.logVerbose("url", "" + activity.endIndex);
					break;
				}
			}

			LogUtil.logVerbose("url", "" + activity.endIndex);
			activity.endSpinner.setSelection(activity.endIndex);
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
