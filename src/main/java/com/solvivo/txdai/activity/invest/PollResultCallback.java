/*
 * Handles each answer to a queue poll. Code "100" with a type matching stateTwo or stateOne shows
 * the message and hands the result to the activity. stateZero, any other code, and a failed or
 * finished request schedule handler message 3 to poll again.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.TypeResult;

class PollResultCallback implements RequestHelper.Callback<TypeResult> {
    final HouseCrowdfundingActivity activity;

    PollResultCallback(HouseCrowdfundingActivity activity) {
        this.activity = activity;
    }

    // Unless the queue is finished, polls again after a random delay of 5 to 15 seconds
    @Override
    public void onSuccess(TypeResult result) {
        // This flag is cleared on every success, whatever the result says.
        this.activity.queueNeedsRefresh = false;
        if (result != null && "100".equals(result.result)) {
            // A type that matches none of the three states schedules nothing, so polling stops
            // here.
            if (this.activity.stateTwo.equals(result.type)) {
                this.activity.showToast(result.message);
                // The last argument tells the handler which path applies: 0 for recharge, 1
                // for invest.
                this.activity.sendQueueMessage(result, 0);
            } else if (this.activity.stateOne.equals(result.type)) {
                this.activity.showToast(result.message);
                this.activity.sendQueueMessage(result, 1);
            } else if (this.activity.stateZero.equals(result.type)) {
                // Math.random() is in [0, 1), so the delay runs from 5000 ms up to just under
                // 15000 ms; a draw of 0.3 gives (3 + 5) * 1000 = 8000 ms.
                this.activity.handler.sendEmptyMessageDelayed(3, (long)((Math.random() * 10.0D + 5.0D) * 1000.0D));
            }
        } else {
            this.activity.handler.sendEmptyMessageDelayed(3, (long)((Math.random() * 10.0D + 5.0D) * 1000.0D));
        }

    }

    /**
     * An empty onCancel leaves nothing scheduled, which ends the polling loop.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        this.activity.handler.sendEmptyMessageDelayed(3, (long)((Math.random() * 10.0D + 5.0D) * 1000.0D));
    }

    @Override
    public void onFailure() {
        this.activity.handler.sendEmptyMessageDelayed(3, (long)((Math.random() * 10.0D + 5.0D) * 1000.0D));
    }
}
