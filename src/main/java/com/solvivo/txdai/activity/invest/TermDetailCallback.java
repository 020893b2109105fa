/*
 * Loads the term investment history for the detail screen. A "100" result redraws the screen with
 * refreshUi and fades out the loading view. Any other result, failure, finish or cancel fades the
 * content in.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.InvestRecord;

class TermDetailCallback implements RequestHelper.ListCallback<GenericListResponse<InvestRecord>, InvestRecord> {
    final TermInvestmentDetailActivity activity;

    TermDetailCallback(TermInvestmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GenericListResponse<InvestRecord> response) {
        // The response is stored before the result check, so even a rejected response replaces the
        // previous historyResult.
        activity.historyResult = response;
        if ("100".equals(response.result)) {
            activity.refreshUi();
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
