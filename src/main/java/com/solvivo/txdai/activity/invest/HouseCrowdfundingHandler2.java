package com.solvivo.txdai.activity.invest;

import android.os.Handler;
import android.os.Message;

import com.solvivo.txdai.util.LogUtil;

class HouseCrowdfundingHandler2 extends Handler {
	final HouseCrowdfundingActivity activity;
	
	HouseCrowdfundingHandler2(HouseCrowdfundingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		activity.currentTime = System.currentTimeMillis();
		LogUtil.logError("CROWDFUNDING", "CROWDFUNDING:" + (activity.currentTime - activity.startTime));
		
		// after two minutes of waiting, stop and reload
		if (activity.currentTime - activity.startTime > 120000) {
			if (activity.loadTask != null) {
				activity.loadTask.cancel(true);
			}
			
			activity.finished = true;

			activity.loadingDialog.dismiss();

			if (activity.pendingToast) {
				activity.showToast("");
			}

			activity.loadData(false);
		} else {
			switch (msg.what) {
			case 0:
				if (activity.loadTask != null) {
					activity.loadTask.cancel(true);
				}
				
				activity.loadingDialog.dismiss();
				
				activity.finished = true;
				
				activity.finish();
				
				break;
				
			case 1:
				if (activity.loadTask != null) {
					activity.loadTask.cancel(true);
				}
				
				activity.loadingDialog.dismiss();
				
				activity.finished = true;
				
				activity.loadData(false);
				
				break;
				
			case 3:				
				if (activity.loadTask != null) {
					activity.loadTask.cancel(true);
				}
				
				activity.loadTask = activity.startLoadTask(false);
				
				break;
			}
		}
	}
}
