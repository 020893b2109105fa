/*
 * Puts the investmentmoney from an income-plan response into revenueView when the result is "100",
 * and otherwise toasts the server message. Cancel and finish do nothing, so no loading state is
 * touched, and a failed request toasts a network error.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.IncomePlan;

class ExpectedIncomeCallback implements RequestHelper.Callback<IncomePlan> {
    final NowPayInvestmentActivity activity;

    ExpectedIncomeCallback(NowPayInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IncomePlan result) {
        if ("100".equals(result.result)) {
            activity.revenueView.setText(result.investmentmoney);
        } else {
            activity.showToast(result.message);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure() {
        activity.showToast("当前网络故障，无法获取预期收益");
    }
}
