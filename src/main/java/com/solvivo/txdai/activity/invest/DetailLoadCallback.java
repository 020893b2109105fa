/*
 * Receives the crowdfunding detail request. Success stores a new CrowdfundingProject built from
 * the reply in activity.detailInfo and starts the activity's InvestmentHistoryTask. Cancel, finish
 * and failure each reveal the content with fadeInContent.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.entity.CrowdfundingProject;
import com.solvivo.txdai.api.RequestHelper;

class DetailLoadCallback implements RequestHelper.Callback<CrowdfundingProject> {
	final HouseCrowdfundingDetailActivity activity;
	DetailLoadCallback(HouseCrowdfundingDetailActivity activity) {
		this.activity = activity;
		
	}
	@Override
	public void onCancel() {
		activity.fadeInContent();
	}
	@Override
	public void onFinish() {
		activity.fadeInContent();
	}
	@Override
	public void onFailure() {
		activity.fadeInContent();
	}
	@Override
	public void onSuccess(CrowdfundingProject info) {
		activity.detailInfo = new CrowdfundingProject(info);
		activity.new InvestmentHistoryTask().execute();
	}
}
