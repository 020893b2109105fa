/*
 * Handles pull gestures on the push list. Refresh resets page to 1 and reloads; load-more fetches
 * the current page value, which onPageLoaded has already advanced. Both clear isRefreshing, so no
 * full-screen loading state appears.
 */
package com.solvivo.txdai.activity.push;

import com.solvivo.txdai.view.XListView;

class PushListPullListener implements XListView.XListViewListener {
   final MessagePushListActivity activity;

   PushListPullListener(MessagePushListActivity listActivity) {
      this.activity = listActivity;
   }

   @Override
   public void onLoadMore() {
      this.activity.isRefreshing = false;
      this.activity.new PushListTask(this.activity.context, true, false).execute(new Integer[0]);
   }

   @Override
   public void onRefresh() {
      this.activity.isRefreshing = false;
      this.activity.page = 1;
      this.activity.new PushListTask(this.activity.context, true, false).execute(new Integer[0]);
   }
}
