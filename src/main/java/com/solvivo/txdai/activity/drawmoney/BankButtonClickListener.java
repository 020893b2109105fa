/*
 * Routes clicks on the bank-opening screen: the OK button resets verification state and submits,
 * the location view opens a dialog, and the code button requests a verification code.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.R;

/**
 * 开通银行卡列表，中确认、获取验证码
 */
class BankButtonClickListener implements View.OnClickListener {

    final OpeningBankActivity activity;

    BankButtonClickListener( OpeningBankActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
        case R.id.btn_ok:
            // retryCount, errorMessage and verifyResult are cleared before submit, so each submit
            // starts with no earlier verification result; BankCallback later fills verifyResult.
            activity.retryCount = 0;
            activity.errorMessage = "";
            activity.verifyResult = null;
            activity.submit();
            break;
        case R.id.tv_location:
            activity.showSecurityDialog();
            break;
        case R.id.btn_achieve_code:
            activity.requestVerifyCode();
            break;
        default:
            break;
        }
    }

}
