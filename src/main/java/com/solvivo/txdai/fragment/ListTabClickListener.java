/*
 * Switches the investment list page between its three tabs and handles its rules and refresh
 * buttons. The active tab index lives in the static ListFragment.currentTab, which is 0, 1 or 2.
 * Each tab branch hides the page background, posts the tab's name to BackgroundRequests, resets
 * the title, hides the instruction area, records the new index and reloads through loadData. The
 * left and right tabs also swap the list view's adapter, and leaving tab 2 cancels the term
 * investment adapter's refresh.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.util.BackgroundRequests;

/**
 * 理财列表Tab页点击事件
 */

class ListTabClickListener implements View.OnClickListener {
	final ListFragment listFragment;

	ListTabClickListener(ListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tab_left:
			// Tapping the tab already shown does nothing, so repeated taps don't start extra
			// loads.
			if (ListFragment.currentTab != 0) {
				if (ListFragment.currentTab == 2 && listFragment.termInvestmentAdapter != null) {
					listFragment.termInvestmentAdapter.cancelRefresh();
				}
				listFragment.pageBgLayout.setVisibility(View.GONE);
				BackgroundRequests.postMessage("list1");
				listFragment.titleText.setText("理财产品");
				listFragment.listView.setAdapter(listFragment.worldGoldAdapter);
				listFragment.instructionLayout.setVisibility(View.GONE);
				// currentTab is static, so the chosen tab is shared by every ListFragment instance
				// and survives recreating the fragment.
				ListFragment.currentTab = 0;
				listFragment.resumed = true;
				listFragment.loadData();
			}
			break;
		case R.id.btn_tab_right:
			if (ListFragment.currentTab != 1) {
				if (ListFragment.currentTab == 2 && listFragment.termInvestmentAdapter != null) {
					listFragment.termInvestmentAdapter.cancelRefresh();
				} else if (ListFragment.currentTab == 2 && listFragment.worldGoldAdapter != null) {
					listFragment.worldGoldAdapter.cancelRefresh();
				}
				listFragment.pageBgLayout.setVisibility(View.GONE);
				BackgroundRequests.postMessage("list2");
				listFragment.titleText.setText("理财产品");
				listFragment.listView.setAdapter(listFragment.crowdfundingAdapter);
				listFragment.instructionLayout.setVisibility(View.GONE);
				ListFragment.currentTab = 1;
				listFragment.resumed = true;
				listFragment.loadData();
			}
			break;
		case R.id.btn_tab_middle:
			// Unlike the side tabs, this branch sets no list adapter, so the list view keeps
			// whatever adapter loadData leaves it with.
			if (ListFragment.currentTab != 2) {
				if (ListFragment.currentTab == 2 && listFragment.worldGoldAdapter != null) {
					listFragment.worldGoldAdapter.cancelRefresh();
				}
				listFragment.pageBgLayout.setVisibility(View.GONE);
				BackgroundRequests.postMessage("list3");
				listFragment.titleText.setText("理财产品");
				listFragment.instructionLayout.setVisibility(View.GONE);
				ListFragment.currentTab = 2;
				listFragment.resumed = true;
				listFragment.loadData();
			}
			break;

		case R.id.rl_instruction:
			// Opens the rules page in the web view activity, passing the screen title and page
			// address in the title and currentUrl extras.
			Intent intent = new Intent(listFragment.hostActivity, HCFDetailWebviewActivity.class);
			intent.putExtra("title", "房产众筹规则");
			intent.putExtra("currentUrl", "http://m.wealth-service.example/zhongchou/ActivitiesRules/Index.html?src=client");
			listFragment.startActivity(intent);
			listFragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.btn_refresh:
			// Retry after an error reloads the current tab without changing currentTab.
			listFragment.resumed = true;
			listFragment.loadData();
			break;
		default:
			break;
		}
	}
	
}
