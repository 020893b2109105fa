/*
 * A timer task that posts message 3 to the UI handler while activity.countingDown is true, so the
 * handling runs on the handler's thread and not the timer thread.
 */
package com.solvivo.txdai.activity.invest;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
	final HouseCrowdfundingDetailActivity activity;
	DelayedMessageTask(HouseCrowdfundingDetailActivity activity){
		this.activity = activity;
	}
	public void run() {
		if (activity.countingDown){
			activity.uiHandler.sendEmptyMessageAtTime(3, activity.lastLoadTime);
		}
	}
}
