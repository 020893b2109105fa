/*
 * Reacts to the push on/off checkbox by starting or stopping the push service. It saves the choice
 * in the app's setting manager, which PushSettingActivity reads when it builds its views.
 */
package com.solvivo.txdai.activity.push;

import android.widget.CompoundButton;

import com.baidu.android.pushservice.PushManager;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.util.AppConfigUtil;
import com.solvivo.txdai.util.LogUtil;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
   final PushSettingActivity settingActivity;

   PushSwitchListener(PushSettingActivity activity) {
      this.settingActivity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      switch(button.getId()) {
      case R.id.cb_push_open:
         // Setting the box to the state it already has does not fire the listener again.
         this.settingActivity.pushCheckBox.setChecked(isChecked);
         if(isChecked) {
            // Starting push work uses the api_key value from the app configuration.
            PushManager.startWork(this.settingActivity, 0, AppConfigUtil.getConfigValue(TxdaiApp.getInstance(), "api_key"));
            this.settingActivity.app.getSettingManager().setPush(Boolean.valueOf(true));
            LogUtil.logVerbose("pushSetting", "");
         } else {
            PushManager.stopWork(this.settingActivity);
            this.settingActivity.app.getSettingManager().setPush(Boolean.valueOf(false));
            LogUtil.logVerbose("pushSetting", "");
         }
      default:
      }
   }
}
