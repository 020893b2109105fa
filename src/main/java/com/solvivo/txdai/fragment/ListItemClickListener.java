/*
 * Opens the detail screen for a tapped row of the investment list. The static
 * ListFragment.currentTab picks the activity and the source list: 0 is world gold, 1 is house
 * crowdfunding and 2 is term investment. The chosen item goes into the intent as a Serializable
 * under "investinfo". An analytics event is logged first, and the screen slides in from the left.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.HouseCrowdfundingDetailActivity;
import com.solvivo.txdai.activity.invest.TermInvestmentDetailActivity;
import com.solvivo.txdai.activity.invest.WorldGoldDetailActivity;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.LogUtil;

import java.io.Serializable;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListFragment owner;

	ListItemClickListener(ListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		try {
			Intent intent = null;
			// the list's first row is the header, so data starts one position later
			int index = position - 1;
			if (ListFragment.currentTab == 0) {
				AnalyticsUtil.trackEventWithLabel("投资列表", "点击", "天下金列表/【投资】/【查看】按钮");
				intent = new Intent(owner.hostActivity, WorldGoldDetailActivity.class);
				intent.putExtra("investinfo", (Serializable) owner.worldGoldList.get(index));
			} else if (ListFragment.currentTab == 1) {
				AnalyticsUtil.trackEventWithLabel("投资列表", "点击", "房产众筹列表/【投资】/【查看】按钮");
				intent = new Intent(owner.hostActivity, HouseCrowdfundingDetailActivity.class);
				intent.putExtra("investinfo", (Serializable) owner.crowdfundingList.get(index));
				// Only the crowdfunding detail gets the extra "flag", set to -2.
				intent.putExtra("flag", -2);
			} else if (ListFragment.currentTab == 2) {
				AnalyticsUtil.trackEventWithLabel("投资列表", "点击", "定投宝列表/【投资】/【已售罄】/【倒计时】按钮");
				intent = new Intent(owner.hostActivity, TermInvestmentDetailActivity.class);
				intent.putExtra("investinfo", (Serializable) owner.termInvestmentList.get(index));
			}

			owner.startActivity(intent);
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} catch (Exception e) {
			LogUtil.logError(owner.simpleClassName, "==数组下标越界");
			e.printStackTrace();
		}
	}
}
