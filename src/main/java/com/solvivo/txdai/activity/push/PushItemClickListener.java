/*
 * Handles a tap on a push message: it runs the activity's local query for that message, then opens
 * the message URL in HCFDetailWebviewActivity with a slide-in animation.
 */
package com.solvivo.txdai.activity.push;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.entity.PushInfo;
import com.solvivo.txdai.util.LogUtil;

class PushItemClickListener implements AdapterView.OnItemClickListener {
   final MessagePushListActivity activity;

   PushItemClickListener(MessagePushListActivity listActivity) {
      this.activity = listActivity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The tap position is shifted down by one to index pushMessages, so position 1 reads item 0.
      // Position 0 gives -1, the get throws, and the catch block logs it without opening anything.
      int index = position - 1;

      try {
         MessagePushListActivity.markRead(this.activity, ((PushInfo)this.activity.pushMessages.get(index)).pushinfoid);
         Intent intent = new Intent(this.activity, HCFDetailWebviewActivity.class);
         intent.putExtra("title", "");
         intent.putExtra("currentUrl", ((PushInfo)this.activity.pushMessages.get(index)).url);
         this.activity.startActivity(intent);
         this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
      } catch (Exception e) {
         LogUtil.logError(this.activity.className, "==\u6570\u7ec4\u4e0b\u6807\u8d8a\u754c");
         e.printStackTrace();
      }

   }
}
