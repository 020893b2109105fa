/*
 * Applies a bank card picked from the change-card list: it copies the chosen BankInfoSimple's
 * logo, number, name, id and type into GetMoneyActivity, reached through BankCardDialogCallback's
 * activity field, and then closes the dialog.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.entity.BankInfoSimple;
import com.solvivo.txdai.util.ConfirmDialog;

import java.util.List;

/**
 * 更换银行卡点击事件
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {

    final BankCardDialogCallback activity;
    private final List banks;
    private final ConfirmDialog dialog;

    BankItemClickListener( BankCardDialogCallback activity, List banks, ConfirmDialog dialog ) {
        this.activity = activity;
        this.banks = banks;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        // position indexes straight into banks, so that list must be in the same order as the rows
        // shown.
        BankInfoSimple bi = ( BankInfoSimple ) banks.get( position );
        activity.activity.app.imageLoader.displayImage( bi.banklogourl, activity.activity.bankLogoView );
        activity.activity.showBankCard( bi.bankcardnumber, bi.bankname );
        activity.activity.bankCardNumber = bi.bankcardnumber;
        activity.activity.bankLogoUrl = bi.banklogourl;
        activity.activity.bankName = bi.bankname;
        activity.activity.bankCardId = bi.bankcardid;
        activity.activity.bankCardType = bi.bankcardtype;

        // When the card layout was hidden, it is shown, the add-card layout is hidden, and a
        // ChangeBankClickListener is set so a later tap reopens the card list; an already visible
        // layout keeps its current listener.
        if ( activity.activity.bankOkLayout.getVisibility() != View.VISIBLE ) {
            activity.activity.bankOkLayout.setVisibility( View.VISIBLE );
            activity.activity.bankAddLayout.setVisibility( View.GONE );
            activity.activity.bankOkLayout.setOnClickListener( new ChangeBankClickListener( this ) );
        }
        dialog.dismiss();
    }
}
