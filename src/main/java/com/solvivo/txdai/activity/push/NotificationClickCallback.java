/*
 * Receives the local database query result for a tapped push message. On a new thread, it hands
 * the Integer value to RestartAppRunnable as the navigation request code.
 */
package com.solvivo.txdai.activity.push;

import com.solvivo.txdai.listener.ResultCallback;

class NotificationClickCallback implements ResultCallback {
   final MessagePushListActivity activity;

   NotificationClickCallback(MessagePushListActivity listActivity) {
      this.activity = listActivity;
   }

   @Override
   public void onResult(Object result, Object value) {
      int intValue = ((Integer)value).intValue();
      (new Thread(new RestartAppRunnable(this, intValue))).start();
   }
}
