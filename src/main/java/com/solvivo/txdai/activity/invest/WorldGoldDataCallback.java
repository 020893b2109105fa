/*
 * Receives the deposits history for the world gold detail screen. The response is stored on the
 * activity before its result is checked. Result "100" binds the data and fades out loading; any
 * other result, a failure, a cancel or finish fades the content in.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.InvestRecord;
import com.solvivo.txdai.api.RequestHelper.ListCallback;

class WorldGoldDataCallback implements ListCallback<GenericListResponse<InvestRecord>, InvestRecord> {
	final WorldGoldDetailActivity activity;
	
	WorldGoldDataCallback(WorldGoldDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GenericListResponse<InvestRecord> response) {
		activity.depositsHistory = response;
		
		if ("100".equals(response.result)) {
			activity.bindData();
			activity.fadeOutLoading();
		} else {
			activity.fadeInContent();
		}
	}

	@Override
	public void onFailure() {
		activity.fadeInContent();
	}

	@Override
	public void onFinish() {
		activity.fadeInContent();
	}

	@Override
	public void onCancel() {
		activity.fadeInContent();
	}
}
