/*
 * Handles the send-verification-code response; only a result of "100" has an effect, and cancel,
 * failure and finish are ignored.
 */
package com.solvivo.txdai.activity.login;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SmsResponse;
import com.solvivo.txdai.view.SmsCountDownTimer;

class SendCodeCallback implements RequestHelper.Callback<SmsResponse> {
   final RegisterActivity activity;

   SendCodeCallback(RegisterActivity registerActivity) {
      this.activity = registerActivity;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onSuccess(SmsResponse response) {
      // On success it shows the server message, starts a 60-second countdown ticking every second
      // on the verify-code button, and keeps the returned code on RegisterActivity.
      if("100".equals(response.result)) {
         this.activity.showToast(response.message);
         (new SmsCountDownTimer(60000L, 1000L, this.activity.verifyCodeButton)).start();
         this.activity.verifyCode = response.verficatecode;
      }

   }

   @Override
   public void onFailure() {
   }

   @Override
   public void onFinish() {
   }
}
