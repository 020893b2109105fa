/*
 * Handles clicks on the account fragment's views by id. The name opens security settings, and the
 * overlay view hides the guide views and records the first open. The header button starts an
 * authentication check for recharge, and refresh reloads the data.
 */
package com.solvivo.txdai.fragment;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.manager.SettingManager;
import com.solvivo.txdai.util.AnalyticsUtil;

class MyAccountClickListener implements View.OnClickListener {
	final MyAccountFragment owner;

	MyAccountClickListener(MyAccountFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_name_account:
			AnalyticsUtil.trackEventWithLabel("我的账户", "点击", "用户名");
			owner.goToSecuritySettings();
			break;

		case R.id.v_show7:
			owner.setViewsVisibility(8);
			new SettingManager(owner.hostActivity).markFirstOpenFor("account_first");
			break;

		case R.id.ll_header_right:
			AnalyticsUtil.trackEventWithLabel("我的账户", "点击", "充值");
			// MyAccountAuthCallback.onPassed opens the recharge screen when count is 0.
			owner.count = 0;
			owner.checkAuthentication(false);
			break;

		case R.id.btn_refresh:
			owner.loadData(false);
			break;
		}
	}
}
