/*
 * Shows on the crowdfunding web view activity any text posted with what = 1. It passes an empty
 * string when StringUtils.isEmpty reports the text empty, and ignores every other what value.
 */
package com.solvivo.txdai.activity.invest;

import android.os.Handler;
import android.os.Message;

import com.solvivo.txdai.util.StringUtils;

class HCFMessageHandler extends Handler {
	final HCFDetailWebviewActivity activity;
	
	HCFMessageHandler(HCFDetailWebviewActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		String paramId = (String) msg.obj;
		if (msg.what == 1) {
			activity.showMessage(StringUtils.isEmpty(paramId) ? ""
					: paramId);
		}
	}
}
