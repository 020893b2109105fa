/*
 * Handler that leaves the advert page on MSG_NEXT_PAGE. It ignores any other message and any
 * activity that is already finishing.
 */
package com.solvivo.txdai.activity.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 广告显示时间到：从启动页来时进主界面并检查新版本，否则回到原来的页面；已点开广告链接时不再跳转
 */
class AdvertHandler extends Handler {
	final AdvertActivity activity;

	AdvertHandler(AdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != AdvertActivity.MSG_NEXT_PAGE || activity.isFinishing()) {
			return;
		}
		// Only a launch from the splash page opens the main activity first. Otherwise, finishing
		// returns to the page that was under the advert.
		if (activity.fromSplash) {
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.goToPage(500);
		}
		activity.finish();
	}
}
