/*
 * Handles the login prompt. Confirming opens the login screen from hostActivity, and both buttons
 * dismiss the dialog if it is still showing.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;

import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.util.ConfirmDialog;

class LoginDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final LoanFragment fragment;

    LoginDialogListener(LoanFragment fragment) {
        this.fragment = fragment;
    }
    

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        fragment.hostActivity.startActivity(new Intent(fragment.hostActivity, CommomLoginActivity.class));
        // The null and isShowing checks let this callback run even if the dialog is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    @Override
    public void onCancel(ConfirmDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
