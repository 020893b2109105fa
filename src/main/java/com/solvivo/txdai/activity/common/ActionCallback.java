/*
 * Tab switcher given to CallbackManager: other pages pass a radio button id, and switchTab checks
 * that button in the main activity's tab group.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.manager.CallbackManager;

/**
 * 让其他页面切换主界面的选项卡：选中id对应的单选按钮
 */
class ActionCallback implements CallbackManager.TabListener {
	final MainActivity activity;

	ActionCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void switchTab(int tabButtonId) {
		activity.tabGroup.check(tabButtonId);
	}
}
