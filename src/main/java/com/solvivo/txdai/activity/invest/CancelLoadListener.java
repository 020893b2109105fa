package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.util.QueuingDialog;

class CancelLoadListener implements QueuingDialog.QueuingDialogListener {
    final HouseCrowdfundingActivity activity;

    CancelLoadListener(HouseCrowdfundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogReady(QueuingDialog dialog) {
        // The running query task is cancelled before the queue is left, so a late reply cannot
        // land on the screen after it.
        if (this.activity.loadingTask != null) {
            this.activity.loadingTask.cancel(true);
        }

        this.activity.dequeue(true);
    }

    @Override
    public void onDialogFailed(QueuingDialog dialog) {
        // A failed dialog is only dismissed and the load keeps running.
        dialog.dismiss();
    }
}
