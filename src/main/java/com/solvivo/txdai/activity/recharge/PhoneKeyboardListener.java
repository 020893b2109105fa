/*
 * Keeps the phone field in view while the number keyboard is open. When the keyboard shows, the
 * page scrolls smoothly down to the top of phoneEdit. All other keyboard events do nothing.
 */
package com.solvivo.txdai.activity.recharge;

import android.view.View;

import com.solvivo.txdai.util.KeyboardController;

/**
 * Scrolls the page so that the phone field stays above the number keyboard.
 */
class PhoneKeyboardListener implements KeyboardController.KeyboardVisibilityListener {
	final RecharAuthenInfoActivity activity;

	PhoneKeyboardListener(RecharAuthenInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		activity.scrollView.smoothScrollTo(0, activity.phoneEdit.getTop());
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onFocusChanged(View v, boolean hasFocus) {
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onKeyboardClosed() {
	}
}
