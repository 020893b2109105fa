/*
 * Handles the reply to a verification-code request on OpeningBankActivity; the cancel, finish and
 * failure callbacks do nothing.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.view.SmsCountDownTimer;

class SmsCodeCallback implements RequestHelper.Callback<BaseResult> {

    final OpeningBankActivity activity;

    SmsCodeCallback( OpeningBankActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onSuccess( BaseResult result ) {
        //验证码请求结果。成功时开启倒计时，失败时提示错误信息
        if ( activity.isSuccessful( result ) ) {
            // Runs 60000 ms in 1000 ms steps on getCodeButton, that is sixty one-second ticks, and
            // a new timer is made on each successful request.
            SmsCountDownTimer timer = new SmsCountDownTimer( 60000, 1000, activity.getCodeButton );
            timer.start();
        } else {
            activity.showToast( result.message );
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure() {
    }

}
