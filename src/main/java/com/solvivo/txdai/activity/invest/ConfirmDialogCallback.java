/*
 * Handles the buttons of the guide dialog opened by InvestAuthCallback. Confirm starts the guide
 * intent for a result under request code 1011 with a left-slide transition, and cancel calls
 * cancel on the activity's authManager. Both buttons close the dialog.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.ConfirmDialog;

class ConfirmDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final InvestAuthCallback parent;
    private final Intent intent;

    ConfirmDialogCallback(InvestAuthCallback parent, Intent intent) {
        this.parent = parent;
        this.intent = intent;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        parent.activity.startActivityForResult(intent, 1011);
        parent.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        dialog.dismiss();
    }

    @Override
    public void onCancel(ConfirmDialog dialog) {
        parent.activity.authManager.cancel();
        dialog.dismiss();
    }
}
