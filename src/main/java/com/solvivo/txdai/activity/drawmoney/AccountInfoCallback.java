/*
 * Handles the account-info service reply for GetMoneyActivity: on success it fills the account and
 * available-balance views and stores that balance as cashFee, the upper bound that
 * SubmitDrawClickListener checks the amount against.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.api.ServiceCallTask;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.entity.BaseResult;

import java.util.Map;

class AccountInfoCallback extends ServiceCallTask<BaseResult> {

    final GetMoneyActivity activity;

    AccountInfoCallback( GetMoneyActivity activity, Class klass, Map params ) {
        super( klass, params );
        this.activity = activity;
    }

    @Override
    public void onResult( BaseResult result ) {
        AccountInfo ai = ( AccountInfo ) result;
        if ( activity.isSuccessful( ai ) ) {

            activity.accountView.setText( ai.username );
            activity.availableMoneyView.setText( ai.usablemoney1 + "元" );
            // Commas are stripped before parsing, so "1,234.50" becomes 1234.5; a value that is
            // still not numeric makes Double.valueOf throw.
            activity.cashFee = Double.valueOf( ai.usablemoney1.replaceAll(",", "" ));
        }
    }

}
