package com.solvivo.txdai.activity.recharge;

import com.solvivo.txdai.api.RequestLoader;

/**
 * Ends the recharge page when its data can't be loaded: the user cancelled the loading dialog or
 * the session ended. Without network the page stays for a retry.
 */
class AccountLoadListener implements RequestLoader.LoaderCallback {
	final RechargeAboutMoneyInfoActivity activity;

	AccountLoadListener(RechargeAboutMoneyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismissed() {
		activity.showToast("用户取消操作");
		// Cancelling the loading dialog leaves nothing to show, so the page closes.
		activity.finish();
	}

	@Override
	public void onNoNetwork() {
		// Unlike the other two cases, the page stays open and only this toast is shown.
		activity.showToast("未获取到数据，请检查网络连接");
	}

	@Override
	public void onSessionExpired() {
		// Called off the main thread, so it only closes the page.
		activity.finish();
	}
}
