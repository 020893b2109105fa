/*
 * Opens the detail screen for a tapped row of the gathered investment list. The row's investtype
 * picks the screen: "0", "1" and "3" each build a different project object from the record's
 * investmentid and title. That object goes into the intent under "investinfo", and the screen
 * starts with a slide-in transition. Any other type does nothing, and any exception is caught and
 * logged under the activity's class name.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.CrowdfundingProject;
import com.solvivo.txdai.entity.InvestProject;
import com.solvivo.txdai.entity.WorldGoldInfo;
import com.solvivo.txdai.util.LogUtil;

class GatherItemClickListener implements OnItemClickListener {
	final GatherDepositsListActivity activity;
	
	GatherItemClickListener(GatherDepositsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		try {
			// The click position is one ahead of the items index, so a tap at position 1 reads
			// items[0]. Position 0 becomes -1, and get throws into the catch block.
			pos -= 1;
			if ("0".equals(activity.items.get(pos).investtype)) {
				Intent intent = new Intent(activity, WorldGoldDetailActivity.class);
				WorldGoldInfo wgInfo = new WorldGoldInfo();
				wgInfo.worldgoldid = activity.items.get(pos).investmentid;
				wgInfo.title = activity.items.get(pos).title;
				intent.putExtra("investinfo", wgInfo);
				activity.startActivity(intent);
				activity.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);

			} else if ("1".equals(activity.items.get(pos).investtype)) {
				Intent intent = new Intent(activity, HouseCrowdfundingDetailActivity.class);
				CrowdfundingProject wgInfo = new CrowdfundingProject();
				wgInfo.crowdfundingid = activity.items.get(pos).investmentid;
				wgInfo.title = activity.items.get(pos).title;
				intent.putExtra("investinfo", wgInfo);
				// Only the crowdfunding screen receives the extra "flag", set to -2.
				intent.putExtra("flag", -2);
				activity.startActivity(intent);
				activity.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);

			} else if ("3".equals(activity.items.get(pos).investtype)) {
				Intent intent = new Intent(activity, TermInvestmentDetailActivity.class);
				InvestProject wgInfo = new InvestProject();
				wgInfo.terminvestmentid = activity.items.get(pos).investmentid;
				wgInfo.title = activity.items.get(pos).title;
				intent.putExtra("investinfo", wgInfo);
				activity.startActivity(intent);
				activity.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		} catch (Exception e) {
			// Catching here keeps an out-of-range position from crashing the list; the stack trace
			// is still printed.
			LogUtil.logError(activity.className, "==数组下标越界");
			e.printStackTrace();
		}
	}
}
