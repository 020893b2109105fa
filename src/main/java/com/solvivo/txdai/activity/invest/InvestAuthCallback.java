/*
 * Reacts to the outcome of the authentication check on the term detail screen, dismissing the
 * loading dialog first in every case. Passing opens NowPayInvestmentActivity with type 1, the term
 * investment id and its base investment money from detailResult. Failing does nothing more. A
 * required guide shows a prompt whose buttons ConfirmDialogCallback handles, carrying the guide
 * intent.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.util.CommonUtils;

class InvestAuthCallback implements ExcuteAuthentionManager.AuthentionCallback {
    final TermInvestmentDetailActivity activity;

    InvestAuthCallback(TermInvestmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPassed() {
        activity.dismissLoadingDialog();

        Intent investIntent = new Intent(activity, NowPayInvestmentActivity.class);
        investIntent.putExtra("type", 1);
        investIntent.putExtra("id", activity.detailResult.terminvestmentid);
        investIntent.putExtra("baseinvestmentmoney", activity.detailResult.baseinvestmentmoney);
        activity.startPage(investIntent);
    }

    @Override
    public void onFailed() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onGuideRequired(Intent intent, String message, String tileText2, String tileText3) {
        activity.dismissLoadingDialog();
        CommonUtils.showCommonDialog(activity, -1, "提示", message, tileText2, tileText3,
                new ConfirmDialogCallback(this, intent), 1);
    }
}
