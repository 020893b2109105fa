/*
 * Receives version-check results on the handler that TxdaiApp gives to UpgradeChecker, and opens
 * UpdateActivity when the server version differs from the running one. The two message codes share
 * the same logic and differ only in the FORCE_UPDATE extra: false for MSG_CHECK_UPDATE, true for
 * MSG_CHECK_FORCE_UPDATE. Status text is shown only when app.showVersionMessage is set; otherwise
 * both failure and up-to-date outcomes stay silent. Messages with any other code are ignored.
 */
package com.solvivo.txdai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solvivo.txdai.AppConstants.IntentKeys;
import com.solvivo.txdai.activity.common.UpdateActivity;
import com.solvivo.txdai.api.NetworkUtil;
import com.solvivo.txdai.entity.VersionInfo;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

@SuppressLint("HandlerLeak")
class UpdateHandler extends Handler {
	final TxdaiApp app;

	UpdateHandler(TxdaiApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		VersionInfo updateData;
		Intent intent;
		switch (msg.what) {
		case IntentKeys.MSG_CHECK_UPDATE:
			// msg.obj must be a VersionInfo; a different object causes a ClassCastException here.
			updateData = (VersionInfo) msg.obj;
			// Any result other than "100", including null, stops here without comparing versions.
			if (updateData.result == null
					|| !"100".equals(updateData.result)) {
				if (app.showVersionMessage) {
					CommonUtils.showMessage("版本检测失败");
				}
				return;
			}
			// Tests only for inequality, not order. A server version lower than the local one
			// still triggers the update screen.
			if ((!StringUtils.isNullOrEmpty(updateData.newversion))
					&& (!StringUtils.isNullOrEmpty(NetworkUtil.versionName))
					&& (!updateData.newversion.equals(NetworkUtil.versionName))) {
				intent = new Intent(app.getBaseContext(), UpdateActivity.class);
				intent.putExtra(IntentKeys.FORCE_UPDATE, false);
				intent.putExtra(IntentKeys.UPDATE_URL, updateData.url);
				intent.putExtra(IntentKeys.APP_VERSION, updateData.newversion);
				intent.putExtra(IntentKeys.APP_OLD_VERSION, NetworkUtil.versionName);
				intent.putExtra(IntentKeys.APP_SIZE, updateData.size);
				intent.putExtra(IntentKeys.UPDATE_DESCRIBE, updateData.describe);
				// Keeps the text after the last '/', so "a/b/app.apk" gives "app.apk". A URL with
				// no '/' gives lastIndexOf -1, and the whole URL is used.
				intent.putExtra(IntentKeys.APP_NAME,
						updateData.url.substring(updateData.url.lastIndexOf('/') + 1));
				// NEW_TASK is needed because the activity is started from the application context
				// rather than from an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				app.startActivity(intent);
			} else {
				if (app.showVersionMessage) {
					CommonUtils.showMessage("当前版本已是最新版本");
				}
			}
			break;
		case IntentKeys.MSG_CHECK_FORCE_UPDATE:
			updateData = (VersionInfo) msg.obj;
			if (updateData.result == null
					|| !"100".equals(updateData.result)) {
				if (app.showVersionMessage) {
					CommonUtils.showMessage("版本检测失败");
				}
				return;
			}
			if ((!StringUtils.isNullOrEmpty(updateData.newversion))
					&& (!StringUtils.isNullOrEmpty(NetworkUtil.versionName))
					&& (!updateData.newversion.equals(NetworkUtil.versionName))) {
				intent = new Intent(app.getBaseContext(), UpdateActivity.class);
				// The only difference from the branch above: UpdateActivity receives true as the
				// FORCE_UPDATE extra.
				intent.putExtra(IntentKeys.FORCE_UPDATE, true);
				intent.putExtra(IntentKeys.UPDATE_URL, updateData.url);
				intent.putExtra(IntentKeys.APP_VERSION, updateData.newversion);
				intent.putExtra(IntentKeys.APP_OLD_VERSION, NetworkUtil.versionName);
				intent.putExtra(IntentKeys.APP_SIZE, updateData.size);
				intent.putExtra(IntentKeys.UPDATE_DESCRIBE, updateData.describe);
				intent.putExtra(IntentKeys.APP_NAME,
						updateData.url.substring(updateData.url.lastIndexOf('/') + 1));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				app.startActivity(intent);
			} else {
				if (app.showVersionMessage) {
					CommonUtils.showMessage("当前版本已是最新版本");
				}
			}
			break;
		}
	}
}
