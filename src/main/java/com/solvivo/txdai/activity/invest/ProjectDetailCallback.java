package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.AccountInfo;

class ProjectDetailCallback implements RequestHelper.Callback<AccountInfo> {
    final HouseCrowdfundingActivity activity;

    ProjectDetailCallback(HouseCrowdfundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AccountInfo info) {
        // Keeps its own copy of the account info before the loading view fades out and the
        // available money is shown.
        this.activity.accountInfo = new AccountInfo(info);
        this.activity.fadeOutLoading();
        this.activity.refreshAvailableMoney();
    }

    @Override
    public void onCancel() {
        // Cancel, finish and failure all show the content again.
        this.activity.fadeInContent();
    }

    @Override
    public void onFinish() {
        this.activity.fadeInContent();
    }

    @Override
    public void onFailure() {
        this.activity.fadeInContent();
    }
}
