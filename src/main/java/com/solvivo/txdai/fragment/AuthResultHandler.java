/*
 * Reacts to the outcome of a recharge authorization check started from the main fragment. Every
 * outcome first closes the fragment's loading dialog. A pass opens the recharge amount screen and
 * a failure does nothing more. A required step shows a two-button prompt whose buttons go to
 * AuthDialogListener, which gets the step's intent and this handler's manager.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.recharge.RechargeAboutMoneyInfoActivity;
import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.util.CommonUtils;

/**
 * 充值权限验证回调处理
 */

class AuthResultHandler implements ExcuteAuthentionManager.AuthentionCallback {
	final MainFragment fragment;
	/**
	 * Kept only to hand to AuthDialogListener, so the prompt's cancel button cancels this same
	 * check.
	 */
	private final ExcuteAuthentionManager authManager;

	AuthResultHandler(MainFragment fragment, ExcuteAuthentionManager authManager) {
		this.fragment = fragment;
		this.authManager = authManager;
	}

	// 权限验证通过
	@Override
	public void onPassed() {
		fragment.dismissDialog();
		Intent intent = new Intent(fragment.hostActivity, RechargeAboutMoneyInfoActivity.class);
		fragment.hostActivity.startActivity(intent);
		fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 权限验证失败
	@Override
	public void onFailed() {
		fragment.dismissDialog();
	}

	// 需要进行某项操作
	@Override
	public void onGuideRequired(final Intent intent, String topTip, String buttonLeftText, String buttonRightText) {
		fragment.dismissDialog();
		// The prompt's texts come from the manager; the intent is opened only if the user
		// confirms.
		CommonUtils.showCommonDialog(fragment.hostActivity, -1, "提示", topTip, buttonLeftText, buttonRightText, new AuthDialogListener(
				this, intent, authManager), 1);
	}
	
}
