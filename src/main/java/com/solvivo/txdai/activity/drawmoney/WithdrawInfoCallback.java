/*
 * Shows the actual amount received and the handling charge from the withdraw-info reply, each with
 * a yuan suffix, only when the result code is "100"; any other reply or outcome leaves both views
 * as they were.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.WithdrawInfo;

class WithdrawInfoCallback implements RequestHelper.Callback<WithdrawInfo> {

    final GetMoneyActivity activity;

    WithdrawInfoCallback( GetMoneyActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onSuccess( WithdrawInfo result ) {
        if ( result != null ) {
            if ( "100".equals( result.result ) ) {
                activity.realMoneyView.setText( result.actualaccount + "元" );
                activity.cashFeeView.setText( result.handlingcharge + "元" );
            }
        }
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
