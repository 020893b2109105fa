/*
 * When the dialog is cancelled, removes the pending delayedCheck runnable from messageHandler so
 * the scheduled check does not run afterwards.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.content.DialogInterface;

class CancelCountdownListener implements DialogInterface.OnCancelListener {

    final OpeningBankActivity activity;

    CancelCountdownListener( OpeningBankActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onCancel( DialogInterface dialog ) {
        activity.messageHandler.removeCallbacks( activity.delayedCheck );
    }

}
