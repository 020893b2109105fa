/*
 * Click on the shown card layout that reloads the bank-card list, reaching GetMoneyActivity
 * through the BankItemClickListener and its BankCardDialogCallback.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

class ChangeBankClickListener implements View.OnClickListener {

    final BankItemClickListener listener;

    ChangeBankClickListener( BankItemClickListener listener ) {
        this.listener = listener;
    }

    @Override
    public void onClick( View v ) {
        listener.activity.activity.loadBankCardList();
    }
}
