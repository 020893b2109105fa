/*
 * Switches the gathered list between its two tabs, tracked by the activity's tabType: 0 is the
 * left tab and 1 is the right tab.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.solvivo.txdai.R;

class GatherTabClickListener implements OnClickListener {
	final GatherDepositsListActivity activity;
	
	GatherTabClickListener(GatherDepositsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tab_left:
			// Clicking the tab that is already selected does nothing. A real switch highlights the
			// tab, sets needReload so the loading screen is used, and reloads from the first page.
			if (activity.tabType == 1) {
				activity.tabType = 0;
				activity.listView.setVisibility(View.VISIBLE);
				activity.highlightTab(1);
				activity.needReload = true;
				activity.reloadFirstPage();
			}
			break;
		case R.id.btn_tab_right:
			if (activity.tabType == 0) {
				activity.tabType = 1;
				activity.listView.setVisibility(View.VISIBLE);
				activity.highlightTab(2);
				activity.needReload = true;
				activity.reloadFirstPage();
			}
			break;
		}
	}
}
