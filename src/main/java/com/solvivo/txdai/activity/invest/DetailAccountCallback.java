/*
 * Handles the account-balance response for the house crowdfunding detail screen. It always copies
 * the result into the activity's accountInfo, then decides whether to render the page. During the
 * sale phase only a "100" result fills the data and builds the investment list. Outside it, the
 * page is rendered whatever the result code.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.AccountInfo;

class DetailAccountCallback implements RequestHelper.Callback<AccountInfo> {
    final HouseCrowdfundingDetailActivity activity;

    DetailAccountCallback(HouseCrowdfundingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AccountInfo accInfo) {
        // A copy is stored before any result check, so accountInfo is replaced even on a "102" or
        // other result.
        this.activity.accountInfo = new AccountInfo(accInfo);
        if (this.activity.inSalePhase) {
            if ("100".equals(accInfo.result)) {
                this.activity.fadeOutLoading();
                this.activity.fillData(); // 刷新数据
                this.activity.setupInvestmentList(); // 加载投资列表
            } else if ("102".equals(accInfo.result)) {
                this.activity.fadeInContent();
            }
        } else {
            this.activity.fadeOutLoading();
            this.activity.fillData(); // 刷新数据
            this.activity.setupInvestmentList(); // 加载投资列表
        }
    }

    @Override
    public void onCancel() {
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
