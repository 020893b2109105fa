/*
 * Receives the bank-card verification reply for OpeningBankActivity, keeps it in verifyResult only
 * when its result code is present, and then calls onVerifyResult with the message given at
 * construction; cancel, finish and failure do nothing.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BankVerifyResult;
import com.solvivo.txdai.util.LogUtil;

class BankCallback implements RequestHelper.Callback<BankVerifyResult> {

    final OpeningBankActivity activity;
    private final String message;

    BankCallback( OpeningBankActivity activity, String message ) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess( BankVerifyResult result ) {
        if ( result != null ) {
        	LogUtil.logVerbose( "url", "result->message=" + result.message + "result=" + result.result);
        }
        if ( result != null && result.result != null ) {
            activity.verifyResult = result;
        }
        // Runs even for a null result, in which case verifyResult keeps what it held, such as the
        // null set by the OK button.
        activity.onVerifyResult( message );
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
