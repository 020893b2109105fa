/*
 * Shows the user's bound bank card on GetMoneyActivity, or the add-card layout when none comes
 * back. A result code of "100" switches to the card layout, loads the logo, and copies the card
 * number, name, id, type and logo URL into the activity, where SubmitDrawClickListener reads
 * bankCardNumber. Any other code, and the finish, failure and cancel callbacks, show the add-card
 * layout instead. The same click listener is attached to whichever layout is shown.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BankCardDetail;

class BankCardCallback implements RequestHelper.Callback<BankCardDetail> {

    final GetMoneyActivity activity;
    private final View.OnClickListener listener;

    BankCardCallback( GetMoneyActivity activity, View.OnClickListener listener ) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess( BankCardDetail result ) {
        // equals is reached only after both null checks, so a missing result or missing code falls
        // to the add-card branch.
        if ( result != null && result.result != null && result.result.equals( "100" ) ) {
            activity.bankOkLayout.setVisibility( View.VISIBLE );
            activity.bankAddLayout.setVisibility( View.GONE );
            activity.bankOkLayout.setOnClickListener( listener );
            activity.app.imageLoader.displayImage( result.banklogourl, activity.bankLogoView );
            activity.showBankCard( result.bankcardnumber, result.bankname );
            activity.bankOkLayout.setOnClickListener( listener );
            activity.bankCardNumber = result.bankcardnumber;
            activity.bankName = result.bankname;
            activity.bankCardId = result.bankcardid;
            activity.bankCardType = result.bankcardtype;
            activity.bankLogoUrl = result.banklogourl;
            // The delete icon is made visible only on this path; RealNameCallback makes it
            // invisible when the card comes from the safety-settings reply.
            activity.deleteIcon.setVisibility( View.VISIBLE );
        } else {
            activity.bankOkLayout.setVisibility( View.GONE );
            activity.bankAddLayout.setVisibility( View.VISIBLE );
            activity.bankAddLayout.setOnClickListener( listener );
        }
    }

    @Override
    public void onFinish() {
        activity.bankOkLayout.setVisibility( View.GONE );
        activity.bankAddLayout.setVisibility( View.VISIBLE );
        activity.bankAddLayout.setOnClickListener( listener );
    }

    @Override
    public void onFailure() {
        activity.bankOkLayout.setVisibility( View.GONE );
        activity.bankAddLayout.setVisibility( View.VISIBLE );
        activity.bankAddLayout.setOnClickListener( listener );
    }

    @Override
    public void onCancel() {
        activity.bankOkLayout.setVisibility( View.GONE );
        activity.bankAddLayout.setVisibility( View.VISIBLE );
        activity.bankAddLayout.setOnClickListener( listener );
    }

}
