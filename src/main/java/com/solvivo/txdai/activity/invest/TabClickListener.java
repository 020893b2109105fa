/*
 * Handles the record list's tab buttons, the guide's dismiss button and the refresh button. Each
 * of tabs 1 to 3 sets currentTab, highlights itself, marks a refresh, picks an adapter and calls
 * loadCurrentTab. With depositsType "3", all tabs share termAdapter; otherwise the left, middle
 * and right tabs use investingAdapter, gatheringAdapter and finishedAdapter.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.R;

class TabClickListener implements View.OnClickListener{
	final InvestRecordListActivity activity;
	TabClickListener(InvestRecordListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tab_left:
			// A tap on the tab already showing is ignored, so it neither swaps adapters nor
			// reloads.
			if (activity.currentTab != 1) {
				activity.currentTab = 1;
				activity.setTabHighlight(1);
				activity.isRefreshing = true;
				if ("3".equals(activity.depositsType)) {
					// The adapter is swapped before loadCurrentTab, so the list is bound to the
					// new tab's adapter before its data is requested.
					activity.listView.setAdapter(activity.termAdapter);
				} else {
					activity.listView.setAdapter(activity.investingAdapter);
				}
				activity.loadCurrentTab();
			}
			break;
		case R.id.btn_tab_middle:
			if (activity.currentTab != 2) {
				activity.currentTab = 2;
				activity.setTabHighlight(2);
				activity.isRefreshing = true;
				if ("3".equals(activity.depositsType)) {
					activity.listView.setAdapter(activity.termAdapter);
				} else {
					activity.listView.setAdapter(activity.gatheringAdapter);
				}
				activity.loadCurrentTab();
			}
			break;
		case R.id.btn_tab_right:
			if (activity.currentTab != 3) {
				activity.currentTab = 3;
				activity.setTabHighlight(3);
				activity.isRefreshing = true;
				if ("3".equals(activity.depositsType)) {
					activity.listView.setAdapter(activity.termAdapter);
				} else {
					activity.listView.setAdapter(activity.finishedAdapter);
				}
				activity.loadCurrentTab();
			}
			break;
		case R.id.img_investre_showkonw:
			// Closing the guide hides all five of its views.
			activity.guideShade.setVisibility(View.GONE);
			activity.guideArrow.setVisibility(View.GONE);
			activity.guideHint.setVisibility(View.GONE);
			activity.guideImage.setVisibility(View.GONE);
			activity.guideContainer.setVisibility(View.GONE);
			break;
		case R.id.btn_refresh:
			// Refresh reloads the current tab without changing the tab or the adapter.
			activity.isRefreshing = true;
			activity.loadCurrentTab();
			break;
		}
	}
}
