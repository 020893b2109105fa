/*
 * Reacts to soft keyboard events on the loan application screen: showing the keyboard pads the
 * scroll view's bottom and scrolls it down, hiding it resets both, and focus and dismiss events
 * send input back to the amount field or hide every input helper.
 */
package com.solvivo.txdai.activity.loan;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.KeyboardController;

class LoanApplyKeyboardListener implements KeyboardController.KeyboardVisibilityListener {
	final LoanApplyActivity activity;

	LoanApplyKeyboardListener(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardClosed() {
	}

	@Override
	public void onShow() {
		// 220 dp converted to pixels through CommonUtils.dp2px.
		activity.scrollView.setPadding(0, 0, 0, CommonUtils.dp2px(activity.context, 220.0F));
		// Here 220 is subtracted from the screen height in raw pixels, not converted like the
		// padding above.
		activity.scrollView.scrollTo(0, activity.getResources().getDisplayMetrics().heightPixels - 220);
	}

	@Override
	public void onHide() {
		activity.scrollView.setPadding(0, 0, 0, 0);
		activity.scrollView.scrollTo(0, 0);
	}

	@Override
	public void onFocusChanged(View v, boolean hasFocus) {
		// Same amount-first rule as LoanApplyFocusListener, without the hiding of helpers that
		// follows it there.
		if (hasFocus && activity.moneyEdit.getText().toString().length() == 0) {
			if (v.getId() == R.id.et_authcode || v.getId() == R.id.et_phonenum || v.getId() == R.id.et_referrer || v.getId() == R.id.et_applyername) {
				activity.showToast("");
				activity.moneyEdit.requestFocus();
				activity.moneyHelper.show();
				activity.authCodeHelper.hide();
				activity.phoneHelper.hide();
				activity.referrerHelper.hide();
			}
		}
	}

	@Override
	public void onDismiss() {
		// Hides all four helpers, including the money helper that the focus handling leaves
		// visible.
		activity.authCodeHelper.hide();
		activity.phoneHelper.hide();
		activity.referrerHelper.hide();
		activity.moneyHelper.hide();
	}
	
}
