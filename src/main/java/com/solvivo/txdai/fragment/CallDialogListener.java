/*
 * Handles the confirm dialog for phoning. Confirming posts a "call" message in the background,
 * dials the fixed number directly and then closes the dialog; cancelling only closes it.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.net.Uri;

import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.ConfirmDialog;

class CallDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final LoanFragment fragment;

    CallDialogListener(LoanFragment fragment) {
        this.fragment = fragment;
    }
    

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        BackgroundRequests.postMessage("call");
        // ACTION_CALL dials without a further prompt and needs the CALL_PHONE permission.
        fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000")));
        dialog.dismiss();
    }

    @Override
    public void onCancel(ConfirmDialog dialog) {
        dialog.dismiss();
    }
}
