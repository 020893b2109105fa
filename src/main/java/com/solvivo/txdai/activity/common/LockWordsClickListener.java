/*
 * Restarts lock-pattern setup on the shared activity when clicked. It switches the activity to
 * setting mode, clears the pattern entered so far, restores the white "draw pattern" prompt, takes
 * the lock view out of verify mode and hides the reset control.
 */
package com.solvivo.txdai.activity.common;

import android.view.View;

import com.solvivo.txdai.R;

class LockWordsClickListener implements View.OnClickListener {
	final SettingLockWordsActivity activity;

	LockWordsClickListener(SettingLockWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isSettingMode = true;
		activity.password = "";
		activity.tipText.setTextColor(activity.getResources().getColor(R.color.white));
		activity.tipText.setText("绘制解锁图案");
		activity.lockView.setIsVerify(false);
		activity.resetView.setVisibility(View.INVISIBLE);
	}
}
