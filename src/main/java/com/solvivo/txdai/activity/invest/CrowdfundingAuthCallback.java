/*
 * Receives the outcome of an authentication check started from the crowdfunding detail screen and
 * continues the action the user picked. Every outcome first hides the loading indicator. A pass
 * reads the contact layout's tag to decide the next step, and a guide request shows a dialog whose
 * confirm button launches the guide.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.util.CommonUtils;

class CrowdfundingAuthCallback implements ExcuteAuthentionManager.AuthentionCallback {
	final HouseCrowdfundingDetailActivity activity;

	CrowdfundingAuthCallback(HouseCrowdfundingDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailed() {
		activity.dismissLoading();
	}

	@Override
	public void onPassed() {
		activity.dismissLoading();
		Integer tag = (Integer) activity.contactLayout.getTag();
		// A missing tag becomes -1, so the switch takes no action instead of failing when it
		// unboxes null.
		int in = tag == null ? -1 : tag;
		switch (in) {
		case 2:
			// Tag 2 reloads the user status.
			activity.loadUserStatus(true);
			break;
		case 3:
			// Tag 3 opens the investment screen with the project's most and least amounts, its id
			// and the usable balance, then sets pendingFlag to 1.
			Intent intent = new Intent(activity, HouseCrowdfundingActivity.class);
			intent.putExtra("house_mostmoney", activity.detailInfo.mostmoney);
			intent.putExtra("house_leastmoney", activity.detailInfo.leastmoney);
			intent.putExtra("crowdfundingid", activity.detailInfo.crowdfundingid);
			intent.putExtra("usablemoney", activity.accountInfo.usablemoney1);
			intent.putExtra("second", true);
			activity.startPage(intent);
			activity.pendingFlag = 1;
			break;
		}
	}

	@Override
	public void onGuideRequired(Intent intent, String titile, String msg,
			String caption) {
		activity.dismissLoading();
		CommonUtils.showCommonDialog(activity, -1, "", titile, msg, caption, new AuthDialogConfirmListener(this, intent), 1);
	}
}
