/*
 * Handles the server reply to a house crowdfunding request while the queuing dialog is open.
 * Result "100" stops the activity's loading task, closes the dialog, shows the server message and
 * clears notCancelled. Result "102", a cancel, a failure and the finish callback all switch the
 * dialog to its failure state.
 */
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
			if (activity.loadingTask != null) {
				activity.loadingTask.cancel(true);
			}
			
			activity.queuingDialog.dismiss();
			
			activity.showToast(result.message);

			activity.notCancelled = false;
		} else if ("102".equals(result.result)) {
			activity.queuingDialog.showFailure();
		}
	}

	@Override
	public void onCancel() {
		activity.queuingDialog.showFailure();
	}

	@Override
	public void onFinish() {
		activity.queuingDialog.showFailure();
	}

	@Override
	public void onFailure() {
		activity.queuingDialog.showFailure();
	}

}
