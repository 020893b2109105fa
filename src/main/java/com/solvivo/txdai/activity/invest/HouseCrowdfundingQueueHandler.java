/*
 * Drives the crowdfunding queue wait on the main thread. Each message stamps elapsedTime. Once
 * more than 120000 ms have passed since waitStart, the wait ends whatever the message is.
 * Otherwise, what 0 closes the activity, 1 reloads the account, and 3 restarts the queue search
 * task.
 */
package com.solvivo.txdai.activity.invest;

import android.os.Handler;
import android.os.Message;

import com.solvivo.txdai.util.LogUtil;

class HouseCrowdfundingQueueHandler extends Handler {
	final HouseCrowdfundingActivity activity;
	
	HouseCrowdfundingQueueHandler(HouseCrowdfundingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		activity.elapsedTime = System.currentTimeMillis();
		LogUtil.logError("CROWDFUNDING", "CROWDFUNDING:" + (activity.elapsedTime - activity.waitStart));
		
		// after two minutes of waiting, stop and reload
		if (activity.elapsedTime - activity.waitStart > 120000) {
			if (activity.loadingTask != null) {
				activity.loadingTask.cancel(true);
			}
			
			activity.ready = true;

			activity.queuingDialog.dismiss();

			// The timeout toast appears only if no "100" reply has cleared notCancelled.
			if (activity.notCancelled) {
				activity.showToast("");
			}

			activity.loadAccount(false);
		} else {
			switch (msg.what) {
			// Cases 0 and 1 both stop the task, close the dialog and set ready before leaving.
			// Values other than 0, 1 and 3 are ignored.
			case 0:
				if (activity.loadingTask != null) {
					activity.loadingTask.cancel(true);
				}
				
				activity.queuingDialog.dismiss();
				
				activity.ready = true;
				
				activity.finish();
				
				break;
				
			case 1:
				if (activity.loadingTask != null) {
					activity.loadingTask.cancel(true);
				}
				
				activity.queuingDialog.dismiss();
				
				activity.ready = true;
				
				activity.loadAccount(false);
				
				break;
				
			case 3:				
				if (activity.loadingTask != null) {
					activity.loadingTask.cancel(true);
				}
				
				// The previous task is cancelled first so only one queue search runs. The new task
				// is stored so later messages or the data callback can cancel it.
				activity.loadingTask = activity.searchQueue(false);
				
				break;
			}
		}
	}
}
