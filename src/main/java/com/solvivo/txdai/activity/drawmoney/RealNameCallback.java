/*
 * Applies the safety-settings reply to GetMoneyActivity: it stores the real name and bound phone,
 * shows a masked name, and sets up the bank-card area. With no card number in the reply it shows
 * the add-card layout and calls loadBankCardInfo with a RebindClickListener; otherwise it shows
 * the card straight from the reply.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.api.ServiceCallTask;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.StringUtils;

import java.util.Map;

class RealNameCallback extends ServiceCallTask<BaseResult> {

    final GetMoneyActivity activity;

    RealNameCallback( GetMoneyActivity activity, Class klass, Map params ) {
        super( klass, params );
        this.activity = activity;
    }

    @Override
    public void onResult( BaseResult result ) {
        SafetySettingInfo si = ( SafetySettingInfo ) result;
        if ( activity.isSuccessful( si ) ) {
            activity.realName = si.realname;
            activity.phoneNumber = si.phonebind;
            // Masking keeps the last two characters for names longer than two, e.g. "abcde" shows
            // "*de", and the last character for two-character names; one-character or empty names
            // are shown as they are.
            if ( activity.realName != null ) {
                if ( activity.realName.length() > 2 ) {
                    activity.userNameView.setText( "*"
                            + activity.realName
                                    .substring( activity.realName.length() - 2, activity.realName.length() ) );
                } else if ( activity.realName.length() == 2 ) {
                    activity.userNameView.setText( "*"
                            + activity.realName.substring( activity.realName.length() - 1, activity.realName.length() ) );
                } else if ( activity.realName.length() < 2 ) {
                    activity.userNameView.setText( activity.realName );
                }
            }
            if ( StringUtils.isEmpty( si.bankcardnumber ) ) {
                activity.bankOkLayout.setVisibility( View.GONE );
                activity.bankAddLayout.setVisibility( View.VISIBLE );
                RebindClickListener listener = new RebindClickListener( this );
                activity.loadBankCardInfo( listener );
            } else {
                activity.bankOkLayout.setVisibility( View.VISIBLE );
                activity.bankAddLayout.setVisibility( View.GONE );
                activity.app.imageLoader.displayImage( si.banklogourl, activity.bankLogoView );
                activity.showBankCard( si.bankcardnumber, si.bank );
                activity.bankCardNumber = si.bankcardnumber;
                // Only bankCardNumber is stored on this path, so bankName, bankCardId,
                // bankCardType and bankLogoUrl keep their earlier values; the delete icon is made
                // invisible rather than gone, so it keeps its space.
                activity.deleteIcon.setVisibility( View.INVISIBLE );
            }
        }
    }

}
