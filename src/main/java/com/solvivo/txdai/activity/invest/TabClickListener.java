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
			if (activity.currentTab != 1) {
				activity.currentTab = 1;
				activity.updateTabState(1);
				activity.showLoading = true;
				if ("3".equals(activity.recordType)) {
					activity.listView.setAdapter(activity.sharedAdapter);
				} else {
					activity.listView.setAdapter(activity.leftTabAdapter);
				}
				activity.refreshList();
			}
			break;
		case R.id.btn_tab_middle:
			if (activity.currentTab != 2) {
				activity.currentTab = 2;
				activity.updateTabState(2);
				activity.showLoading = true;
				if ("3".equals(activity.recordType)) {
					activity.listView.setAdapter(activity.sharedAdapter);
				} else {
					activity.listView.setAdapter(activity.middleTabAdapter);
				}
				activity.refreshList();
			}
			break;
		case R.id.btn_tab_right:
			if (activity.currentTab != 3) {
				activity.currentTab = 3;
				activity.updateTabState(3);
				activity.showLoading = true;
				if ("3".equals(activity.recordType)) {
					activity.listView.setAdapter(activity.sharedAdapter);
				} else {
					activity.listView.setAdapter(activity.rightTabAdapter);
				}
				activity.refreshList();
			}
			break;
		case R.id.img_investre_showkonw:
			activity.guideOverlay.setVisibility(View.GONE);
			activity.guideArrowView.setVisibility(View.GONE);
			activity.guideTipView.setVisibility(View.GONE);
			activity.guideImageView.setVisibility(View.GONE);
			activity.guideKnowView.setVisibility(View.GONE);
			break;
		case R.id.btn_refresh:
			activity.showLoading = true;
			activity.refreshList();
			break;
		}
	}
}
