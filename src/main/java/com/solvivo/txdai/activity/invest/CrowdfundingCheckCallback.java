/*
 * Handles the queue-check response on the house crowdfunding detail screen. When the server
 * answers "100", it builds the intent for HouseCrowdfundingActivity from the activity's detailInfo
 * and accountInfo, opens it, and sets pendingFlag to 1. Cancel, finish and failure each only
 * restore the content view through fadeInContent.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.QueueResult;

class CrowdfundingCheckCallback implements RequestHelper.Callback<QueueResult> {
    final HouseCrowdfundingDetailActivity activity;

    CrowdfundingCheckCallback(HouseCrowdfundingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QueueResult queueInfo) {
        // Any result other than "100" falls through silently, so the user stays on the detail page
        // with no message.
        if ("100".equals(queueInfo.result)) {
            Intent intent = new Intent(this.activity, HouseCrowdfundingActivity.class);// 房产众筹
            intent.putExtra("house_mostmoney", this.activity.detailInfo.mostmoney);
            intent.putExtra("house_leastmoney", this.activity.detailInfo.leastmoney);
            intent.putExtra("crowdfundingid", this.activity.detailInfo.crowdfundingid);
            intent.putExtra("usablemoney", this.activity.accountInfo.usablemoney1);
            // "second" is always true from this path, while "theRaise" is added only when
            // versionflag is "2", so the receiving screen sees it as absent otherwise.
            intent.putExtra("second", true);
            if ("2".equals(this.activity.detailInfo.versionflag)) {
                intent.putExtra("theRaise", true);
            }
            this.activity.startPage(intent);
            // pendingFlag is set only after startPage, and only on the "100" path;
            // HouseCrowdfundingHandler later resets it to -1 when a countdown ends.
            this.activity.pendingFlag = 1;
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
