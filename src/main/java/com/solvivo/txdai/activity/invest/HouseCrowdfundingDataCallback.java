package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.entity.SimpleResult;
import com.solvivo.txdai.api.RequestHelper.Callback;

class HouseCrowdfundingDataCallback implements Callback<SimpleResult> {
	final HouseCrowdfundingActivity activity;
	
	HouseCrowdfundingDataCallback(HouseCrowdfundingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SimpleResult result) {
		if ("100".equals(result.result)) {
			if (activity.loadTask != null) {
				activity.loadTask.cancel(true);
			}
			
			activity.loadingDialog.dismiss();
			
			activity.showToast(result.message);

			activity.pendingToast = false;
		} else if ("102".equals(result.result)) {
			activity.loadingDialog.showFailure();
		}
	}

	@Override
	public void onCancel() {
		activity.loadingDialog.showFailure();
	}

	@Override
	public void onFinish() {
		activity.loadingDialog.showFailure();
	}

	@Override
	public void onFailure() {
		activity.loadingDialog.showFailure();
	}

}
