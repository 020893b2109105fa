/*
 * Handles the registration request result. A response whose result is "100" and that carries a
 * user id stores that id and the port id on RegisterActivity, then opens SetLoginCodeActivity for
 * result with request code 100. Other result codes, cancel, failure and finish do nothing.
 */
package com.solvivo.txdai.activity.login;

import android.content.Intent;

import com.solvivo.txdai.activity.safetysetting.SetLoginCodeActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.LoginResult;
import com.solvivo.txdai.util.StringUtils;

class RegisterResultCallback implements RequestHelper.Callback<LoginResult> {
   final RegisterActivity activity;

   RegisterResultCallback(RegisterActivity registerActivity) {
      this.activity = registerActivity;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onFailure() {
   }

   @Override
   public void onFinish() {
   }

   @Override
   public void onSuccess(LoginResult response) {
      if("100".equals(response.result)) {
         // An empty user id shows a toast instead of navigating.
         if(!StringUtils.isEmpty(response.userid)) {
            this.activity.userId = response.userid;
            this.activity.solvivoPortId = response.soufunportid;
            this.activity.startPageForResult((new Intent(this.activity.context3, SetLoginCodeActivity.class)).putExtra("userid", response.userid).putExtra("isRegister", true), 100);
         } else {
            this.activity.showToast("");
         }
      }

   }
}
