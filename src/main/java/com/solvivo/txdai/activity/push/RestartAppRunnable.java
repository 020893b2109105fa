/*
 * Runs on the thread started by NotificationClickCallback. It navigates from the push list
 * activity to MainSplashActivity through ActivityNavigator, passing the integer from the database
 * query as requestCode.
 */
package com.solvivo.txdai.activity.push;

import com.solvivo.txdai.activity.common.MainSplashActivity;
import com.solvivo.txdai.util.ActivityNavigator;

class RestartAppRunnable implements Runnable {
   final NotificationClickCallback callback;
   private final int requestCode;

   RestartAppRunnable(NotificationClickCallback clickCallback, int code) {
      this.callback = clickCallback;
      this.requestCode = code;
   }

   @Override
   public void run() {
      (new ActivityNavigator()).navigate(this.callback.activity, MainSplashActivity.class, true, this.requestCode, true);
   }
}
