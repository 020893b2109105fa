/*
 * A timer task that posts message 2 to the UI handler at activity.lastLoadTime while
 * activity.canJoin is true.
 */
package com.solvivo.txdai.activity.invest;

import java.util.TimerTask;

class PollingMessageTask extends TimerTask {
	final HouseCrowdfundingDetailActivity activity;
	PollingMessageTask(HouseCrowdfundingDetailActivity activity) {
		this.activity = activity;
	}
	public void run() {
		if (activity.canJoin) {
			activity.uiHandler.sendEmptyMessageAtTime(2, activity.lastLoadTime);
		}
	}
}
