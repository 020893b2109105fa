/*
 * Receives the authentication result for the account fragment. On success it opens the screen
 * chosen earlier through the fragment's count field: 0 for recharge and 1 for withdrawal. Every
 * outcome first dismisses the loading dialog. When guidance is needed, a confirm dialog shows the
 * given message and labels. MyAccountAuthDialogCallback then either launches the supplied intent
 * or cancels the auth manager.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.drawmoney.GetMoneyActivity;
import com.solvivo.txdai.activity.recharge.RechargeAboutMoneyInfoActivity;
import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.util.CommonUtils;

class MyAccountAuthCallback implements ExcuteAuthentionManager.AuthentionCallback {
	final MyAccountFragment owner;

	MyAccountAuthCallback(MyAccountFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onPassed() {
		owner.dismissLoadingDialog();
		// Any other count opens nothing after a passed check.
		if (owner.count == 0) {
			owner.hostActivity.startActivity(new Intent(owner.hostActivity, RechargeAboutMoneyInfoActivity.class));
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (owner.count == 1) {
			owner.hostActivity.startActivity(new Intent(owner.hostActivity, GetMoneyActivity.class));
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	public void onFailed() {
		owner.dismissLoadingDialog();
	}

	@Override
	public void onGuideRequired(Intent intent, String message, String confirmLabel, String cancelLabel) {
		owner.dismissLoadingDialog();
		CommonUtils.showCommonDialog(owner.hostActivity, -1, "提示", message, confirmLabel, cancelLabel, new MyAccountAuthDialogCallback(this, intent), 1);
	}
}
