/*
 * Click handler for the post-registration screen. When the activity holds a user id, it opens
 * SetLoginCodeActivity for result, passing that id and the isRegister flag; otherwise it shows a
 * toast.
 */
package com.solvivo.txdai.activity.login;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.activity.safetysetting.SetLoginCodeActivity;
import com.solvivo.txdai.util.StringUtils;

class GoSetLoginCodeClickListener implements View.OnClickListener {
   final RegisterSuccessActivity activity;

   GoSetLoginCodeClickListener(RegisterSuccessActivity successActivity) {
      this.activity = successActivity;
   }

   @Override
   public void onClick(View view) {
      if(!StringUtils.isEmpty(this.activity.userId)) {
         this.activity.startPageForResult((new Intent(this.activity.context, SetLoginCodeActivity.class)).putExtra("userid", this.activity.userId).putExtra("isRegister", true), 110);
      } else {
         this.activity.showToast("");
      }

   }
}
