/*
 * Click listener that RealNameCallback passes to loadBankCardInfo; a tap loads the bank-card list
 * on GetMoneyActivity.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

class RebindClickListener implements View.OnClickListener {

    final RealNameCallback listener;

    RebindClickListener( RealNameCallback listener ) {
        this.listener = listener;
    }

    @Override
    public void onClick( View v ) {
        listener.activity.loadBankCardList();
    }

}
