/*
 * Handles the withdrawal submit reply sent by SubmitDrawClickListener. On success it shows the
 * server message, stores the chosen card's number, name and logo URL on the app, and closes the
 * screen; other failure codes only show the message, while cancel and network failure show toasts.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.CommonUtils;

class DrawSubmitCallback implements RequestHelper.Callback<BaseResult> {

    final SubmitDrawClickListener listener;

    DrawSubmitCallback( SubmitDrawClickListener listener ) {
        this.listener = listener;
    }

    @Override
    public void onSuccess( BaseResult result ) {
        // result.result is not checked for null here. Code "103" shows the message through
        // showEditBankCardDialog and keeps the screen open.
        if ( result.result.equals( "103" ) ) {
            listener.activity.showEditBankCardDialog( result.message );
        } else {
            if ( listener.activity.isSuccessful( result ) ) {
                CommonUtils.showMessage( result.message );
                // The card number, bank name and logo URL go into the app's channelId,
                // lastLoginTime and loginAccount fields, the same fields SessionCallback sets to
                // null when the session expires.
                listener.activity.app.channelId = listener.activity.bankCardNumber;
                listener.activity.app.lastLoginTime = listener.activity.bankName;
                listener.activity.app.loginAccount = listener.activity.bankLogoUrl;
                listener.activity.finish();
            } else {
                CommonUtils.showMessage( result.message );
            }
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
        listener.activity.showToast( "用户取消操作" );
    }

    @Override
    public void onFailure() {
        listener.activity.showToast( "网络断开，请检查网络连接" );
    }

}
