/*
 * Click listener for the cancel icon in the region picker dialog; it dismisses the ConfirmDialog
 * and leaves any region already chosen on the activity unchanged.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.util.ConfirmDialog;

class DialogCancelClickListener implements View.OnClickListener {

    final RegionDialogInitializer listener;
    private final ConfirmDialog dialog;

    DialogCancelClickListener( RegionDialogInitializer listener, ConfirmDialog dialog ) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        dialog.dismiss();
    }

}
