/*
 * Reacts to the soft keyboard on the loan apply screen. When the keyboard shows, 220 dp of bottom
 * padding is added to the scroll view; when it hides, the padding is removed and the view scrolls
 * back to the top. Dismissal resets the four input helpers, and focus and closed events are
 * ignored.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.KeyboardController;

class LoanApplyScrollListener implements KeyboardController.KeyboardVisibilityListener {
	final LoanApplyActivity activity;

	LoanApplyScrollListener(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChanged(View v, boolean hasFocus) {
	}

	@Override
	public void onKeyboardClosed() {
	}

	@Override
	public void onShow() {
		// leave room below the form so the soft keyboard does not cover it
		activity.scrollView.setPadding(0, 0, 0, CommonUtils.dp2px(activity.context, 220.0F));
	}

	@Override
	public void onDismiss() {
		activity.authCodeHelper.reset();
		activity.phoneHelper.reset();
		activity.referrerHelper.reset();
		activity.moneyHelper.reset();
	}

	@Override
	public void onHide() {
		activity.scrollView.setPadding(0, 0, 0, 0);
		activity.scrollView.scrollTo(0, 0);
	}
}
