/*
 * Dialog listener used when allowdrawmoney is neither "1" nor "0": confirm dismisses the dialog
 * and closes GetMoneyActivity, and cancel only dismisses, just as DrawAlertAcceptListener does.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.util.ConfirmDialog;

class DrawAlertConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    
    final DrawConditionCallback listener;

    DrawAlertConfirmListener( DrawConditionCallback listener ) {
        this.listener = listener;
    }

    @Override
    public void onConfirm( ConfirmDialog dialog ) {
        dialog.dismiss();
        listener.activity.finish();
    }

    @Override
    public void onCancel( ConfirmDialog dialog ) {
        dialog.dismiss();
    }

}
