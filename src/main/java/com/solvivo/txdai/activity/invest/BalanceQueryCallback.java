/*
 * Shows the account's usable money once the balance query returns. Result "100" means success;
 * anything else shows a "-- 元" placeholder and the server's message. Loading fades out on success,
 * and the content fades in on cancel, finish or failure.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.AccountInfo;

class BalanceQueryCallback implements RequestHelper.Callback<AccountInfo> {
    final NowPayInvestmentActivity activity;

    BalanceQueryCallback(NowPayInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AccountInfo result) {
        activity.fadeOutLoading();
        if ("100".equals(result.result)) {
            activity.availableMoneyView.setText(result.usablemoney1 + " 元");
        } else {
            activity.availableMoneyView.setText("-- 元");
            activity.showToast(result.message);
        }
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
}
