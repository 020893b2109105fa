/*
 * Runs on a timer to force lock verification on the activity, then cancels and clears its
 * background timer.
 */
package com.solvivo.txdai;

import java.util.TimerTask;

class ActivityTimeoutTask extends TimerTask {
	final BaseActivity activity;

	ActivityTimeoutTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.needLockVerify = true;
		if (activity.backgroundTimer != null) {
			activity.backgroundTimer.cancel();
			activity.backgroundTimer = null;
		}
	}
}
