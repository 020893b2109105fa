/*
 * Session callback for the main activity: onTrigger checks the rb_main radio button in the tab
 * group.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.R;
import com.solvivo.txdai.listener.ActionCallback;

/**
 * 登录状态失效时回到首页选项卡
 */
class SessionListener implements ActionCallback {
	final MainActivity activity;

	SessionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTrigger() {
		activity.tabGroup.check(R.id.rb_main);
	}
}
