/*
 * Sends the user on after the authentication check started from the world gold detail screen. Each
 * outcome first closes the loading dialog. A pass opens NowPayInvestmentActivity with type 0 and
 * the worldgoldid and baseinvestmentmoney1 of the activity's worldGoldDetail. A guide step shows a
 * confirm dialog handled by WorldGoldAuthDialogCallback.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.manager.ExcuteAuthentionManager.AuthentionCallback;
import com.solvivo.txdai.util.CommonUtils;

class WorldGoldAuthCallback implements AuthentionCallback {
	final WorldGoldDetailActivity activity;
	
	WorldGoldAuthCallback(WorldGoldDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPassed() {
		activity.dismissLoadingDialog();
		
		Intent intent = new Intent(activity, NowPayInvestmentActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("id", activity.worldGoldDetail.worldgoldid);
		intent.putExtra("baseinvestmentmoney", activity.worldGoldDetail.baseinvestmentmoney1);
		
		activity.startPage(intent);
	}

	@Override
	public void onFailed() {
		activity.dismissLoadingDialog();
	}

	@Override
	public void onGuideRequired(Intent intent, String gotoForResult,
			String leftButton, String rightButton) {
		activity.dismissLoadingDialog();
		
		CommonUtils.showCommonDialog(activity, -1, "", gotoForResult, leftButton, rightButton, new WorldGoldAuthDialogCallback(this, intent), 1);	
	}
}
