/*
 * Callback that writes its second argument, the import outcome, to the log under the location tag
 * and changes no state.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.listener.ResultCallback;
import com.solvivo.txdai.util.LogUtil;

/**
 * 新版本首次启动时导入省市区表的结果，只记日志
 */
class SplashLocationCallback implements ResultCallback {
	final MainSplashActivity activity;

	SplashLocationCallback(MainSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object imported) {
		LogUtil.logInfo("location", "省市区表导入：" + imported);
	}
}
