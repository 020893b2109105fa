/*
 * Result callback that finishes OpeningBankActivity when analyseData is false; true leaves it
 * open, and a null or non-Boolean value throws on unboxing or the cast.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.listener.ResultCallback;

class CloseOnFalseListener implements ResultCallback {

    final OpeningBankActivity activity;

    CloseOnFalseListener( OpeningBankActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResult( Object source, Object analyseData ) {
        if ( !( ( Boolean ) analyseData ) ) {
            activity.finish();
        }
    }

}
