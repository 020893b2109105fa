/*
 * A timer task that posts message 1 to the UI handler only while activity.imagesReady is true, so
 * it pauses while the images are being touched.
 */
package com.solvivo.txdai.activity.invest;

import java.util.TimerTask;

class RefreshMessageTask extends TimerTask {
	final HouseCrowdfundingDetailActivity activity;

	RefreshMessageTask(HouseCrowdfundingDetailActivity activity) {
		this.activity = activity;
	}
	public void run() {
		if (activity.imagesReady) {
			activity.uiHandler.sendEmptyMessage(1);
		}
	}
}
