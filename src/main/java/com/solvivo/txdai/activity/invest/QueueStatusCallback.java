/*
 * Handles the reply to a request to join the queue. Code "100" records the start time, keeps a
 * copy of the reply, opens the queuing dialog wired to the activity's queuingListener and posts
 * handler message 3 to begin polling. Code "103" opens security settings, while any other code and
 * every non-success callback do nothing.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.QueueResult;
import com.solvivo.txdai.util.CommonUtils;

class QueueStatusCallback implements RequestHelper.Callback<QueueResult> {
    final HouseCrowdfundingActivity activity;

    QueueStatusCallback(HouseCrowdfundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QueueResult result) {
        // The reply must be non-null, since its result field is read without a check.
        if ("100".equals(result.result)) {
            this.activity.waitStart = System.currentTimeMillis();
            this.activity.queueResult = new QueueResult(result);
            String title = this.activity.getResources().getString(R.string.house_crowdfunding_queuing_title);
            String information = this.activity.getResources().getString(R.string.house_crowdfunding_queuing_title_information);
            String quitText = this.activity.getResources().getString(R.string.house_crowdfunding_quit_queuing);
            this.activity.queuingDialog = CommonUtils.showProgressDialog(this.activity, title, information, quitText, this.activity.queuingListener);
            // This first poll is sent without delay, unlike the random delays between later polls.
            this.activity.handler.sendEmptyMessage(3);
        } else if ("103".equals(result.result)) {
            this.activity.startPage(new Intent(this.activity.context, SecuritySettingsActivity.class));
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
    }
}
