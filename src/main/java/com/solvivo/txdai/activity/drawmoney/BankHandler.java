/*
 * Handler on OpeningBankActivity that casts each message's obj to a String and passes it to
 * verifyBankCard; a non-String obj throws ClassCastException.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.os.Handler;
import android.os.Message;

class BankHandler extends Handler {

    final OpeningBankActivity activity;

    BankHandler( OpeningBankActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg ) {
        String msgStr = ( String ) msg.obj;
        activity.verifyBankCard( msgStr );
    }

}
