/*
 * Sends the user on after an authentication check started from AssetsManagementActivity. Every
 * outcome first dismisses the activity's loading indicator. A pass starts a screen chosen by the
 * activity's actionType. When a guide step is needed, a confirm dialog is shown, and its listener,
 * AssetsAuthDialogCallback, holds this callback so it can reach the activity.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.drawmoney.GetMoneyActivity;
import com.solvivo.txdai.activity.recharge.RechargeAboutMoneyInfoActivity;
import com.solvivo.txdai.manager.ExcuteAuthentionManager.AuthentionCallback;
import com.solvivo.txdai.util.CommonUtils;

class AssetsAuthCallback implements AuthentionCallback {
	final AssetsManagementActivity activity;
	
	AssetsAuthCallback(AssetsManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPassed() {
		activity.dismissLoading();
		
		// actionType 0 opens RechargeAboutMoneyInfoActivity and 1 opens GetMoneyActivity. Any
		// other value starts nothing, so the loading indicator simply closes.
		if (activity.actionType == 0) {
			activity.startActivity(new Intent(activity, RechargeAboutMoneyInfoActivity.class));
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (activity.actionType == 1) {
			activity.startActivity(new Intent(activity, GetMoneyActivity.class));
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	public void onFailed() {
		activity.dismissLoading();
	}

	@Override
	public void onGuideRequired(Intent intent, String gotoForResult,
			String leftButton, String rightButton) {
		activity.dismissLoading();
		
		// The dialog's message and both button labels come straight from the auth manager's
		// arguments. The intent is kept by the dialog listener and launched only if the user
		// confirms.
		CommonUtils.showCommonDialog(activity, -1, "", gotoForResult, leftButton, rightButton, new AssetsAuthDialogCallback(this, intent), 1);
	}
}
