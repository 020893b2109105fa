/*
 * Ends the payment request. The loading dialog is dismissed on every outcome, and a result of
 * "100" closes the investment screen. The server's message is toasted whether or not the payment
 * succeeded.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;

class PayResultCallback implements RequestHelper.Callback<BaseResult> {
    final NowPayInvestmentActivity activity;

    PayResultCallback(NowPayInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResult result) {
        activity.dismissLoadingDialog();
        // 100：成功
        if ("100".equals(result.result)) {
            activity.finish();
        }
        activity.showToast(result.message);
    }

    /**
     * Cancel, finish and failure only dismiss the dialog and show no message.
     */
    @Override
    public void onCancel() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
    }
}
