/*
 * Opens the detail screen for a tapped investment record. The record comes from the list that
 * matches activity.currentTab: 1 reads leftTabRecords, 2 reads middleTabRecords and 3 reads
 * rightTabRecords. The record's investtype picks the target: "0" opens WorldGoldDetailActivity
 * with a WorldGoldInfo, "1" opens HouseCrowdfundingDetailActivity with a CrowdfundingProject and
 * flag -2, and any other type does nothing. Both targets receive the record's investmentid and
 * title and slide in from the left.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.CrowdfundingProject;
import com.solvivo.txdai.entity.WorldGoldInfo;
import com.solvivo.txdai.util.LogUtil;

class RecordItemClickListener implements AdapterView.OnItemClickListener{
	final InvestRecordListActivity activity;

	RecordItemClickListener(InvestRecordListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent;
		// Both carrier objects are built up front, and only the one that matches the record's
		// investtype is filled and sent.
		WorldGoldInfo investInfo = new WorldGoldInfo();
		CrowdfundingProject crowdfundingInProgress = new CrowdfundingProject();
		// the list has a header row, so positions start at 1
		int index = position - 1;
		// Tapping the header gives index -1, and a position past the records gives an index beyond
		// the list size. In both cases get throws IndexOutOfBoundsException, the catch below logs
		// it, and the tap is dropped.
		try {
			switch (activity.currentTab) {
			case 1:
				// Type "0" copies investmentid into worldgoldid, along with the title.
				if ("0".equals(activity.leftTabRecords.get(index).investtype)) {
					intent = new Intent(activity, WorldGoldDetailActivity.class);
					investInfo.worldgoldid = activity.leftTabRecords.get(index).investmentid;
					investInfo.title = activity.leftTabRecords.get(index).title;
					intent.putExtra("investinfo", investInfo);
					activity.startActivity(intent);
					// overridePendingTransition comes directly after startActivity so the slide
					// animation applies to this launch.
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else if ("1".equals(activity.leftTabRecords.get(index).investtype)) {
					intent = new Intent(activity,
							HouseCrowdfundingDetailActivity.class);
					// Type "1" copies investmentid into crowdfundingid and sends the project with
					// extra flag -2.
					crowdfundingInProgress.crowdfundingid = activity.leftTabRecords.get(index).investmentid;
					crowdfundingInProgress.title = activity.leftTabRecords.get(index).title;
					intent.putExtra("investinfo", crowdfundingInProgress);
					intent.putExtra("flag", -2);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
				break;
			case 2:
				// Tab 2 repeats the same dispatch over middleTabRecords.
				if ("0".equals(activity.middleTabRecords.get(index).investtype)) {
					intent = new Intent(activity, WorldGoldDetailActivity.class);
					investInfo.worldgoldid = activity.middleTabRecords.get(index).investmentid;
					investInfo.title = activity.middleTabRecords.get(index).title;
					intent.putExtra("investinfo", investInfo);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else if ("1".equals(activity.middleTabRecords.get(index).investtype)) {
					intent = new Intent(activity,
							HouseCrowdfundingDetailActivity.class);
					crowdfundingInProgress.crowdfundingid = activity.middleTabRecords.get(index).investmentid;
					crowdfundingInProgress.title = activity.middleTabRecords.get(index).title;
					intent.putExtra("investinfo", crowdfundingInProgress);
					intent.putExtra("flag", -2);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
				break;
			case 3:
				// Tab 3 repeats it over rightTabRecords; a currentTab outside 1 to 3 matches no
				// case, so nothing opens.
				if ("0".equals(activity.rightTabRecords.get(index).investtype)) {
					intent = new Intent(activity, WorldGoldDetailActivity.class);
					investInfo.worldgoldid = activity.rightTabRecords.get(index).investmentid;
					investInfo.title = activity.rightTabRecords.get(index).title;
					intent.putExtra("investinfo", investInfo);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else if ("1".equals(activity.rightTabRecords.get(index).investtype)) {
					intent = new Intent(activity,
							HouseCrowdfundingDetailActivity.class);
					crowdfundingInProgress.crowdfundingid = activity.rightTabRecords.get(index).investmentid;
					crowdfundingInProgress.title = activity.rightTabRecords.get(index).title;
					intent.putExtra("investinfo", crowdfundingInProgress);
					intent.putExtra("flag", -2);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
				break;
			}
		} catch (Exception e) {
			// Any exception from the lookup or the launch, not only an index error, ends up here
			// and is logged with its stack trace.
			LogUtil.logError(activity.className, "==数组下标越界");
			e.printStackTrace();
		}
	}
}
