/*
 * Maps a tapped position in the account fragment's function grid to a destination. Positions 0 to
 * 2 open AssetsManagementActivity, IncomeAndExpensesListActivity and GatherDepositsListActivity.
 * Positions 3, 4 and 5 all open InvestRecordListActivity and differ only in the "depositstype"
 * extra. Position 6 switches the main tab, and 7 opens security settings. Other positions do
 * nothing.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.AssetsManagementActivity;
import com.solvivo.txdai.activity.invest.GatherDepositsListActivity;
import com.solvivo.txdai.activity.invest.IncomeAndExpensesListActivity;
import com.solvivo.txdai.activity.invest.InvestRecordListActivity;
import com.solvivo.txdai.manager.CallbackManager;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;

class MyAccountItemClickListener implements AdapterView.OnItemClickListener {
	final MyAccountFragment owner;

	MyAccountItemClickListener(MyAccountFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch (position) {
		case 0:
			AnalyticsUtil.trackEventWithLabel("我的账户", "点击", "资产管理");
			owner.startActivity(new Intent(owner.hostActivity, AssetsManagementActivity.class));
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case 1:
			AnalyticsUtil.trackEventWithLabel("我的账户", "点击", "收支明细");
			owner.startActivity(new Intent(owner.hostActivity, IncomeAndExpensesListActivity.class));
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case 2:
			AnalyticsUtil.trackEventWithLabel("我的账户", "点击", "回款记录");
			owner.startActivity(new Intent(owner.hostActivity, GatherDepositsListActivity.class));
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case 3:
			AnalyticsUtil.trackEventWithLabel("我的账户", "点击", "我的天下金");
			Intent intent3 = new Intent(owner.hostActivity, InvestRecordListActivity.class);
			// The type codes do not follow position order: position 3 sends "2", position 4 sends
			// "1" and position 5 sends "3".
			intent3.putExtra("depositstype", "2");
			owner.startActivity(intent3);
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case 4:
			AnalyticsUtil.trackEventWithLabel("我的账户", "点击", "我的众筹");
			Intent intent4 = new Intent(owner.hostActivity, InvestRecordListActivity.class);
			intent4.putExtra("depositstype", "1");
			owner.startActivity(intent4);
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case 5:
			AnalyticsUtil.trackEventWithLabel("我的账户", "点击", "我的定投宝");
			Intent intent5 = new Intent(owner.hostActivity, InvestRecordListActivity.class);
			intent5.putExtra("depositstype", "3");
			owner.startActivity(intent5);
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case 6:
			// Position 6 logs no analytics event and starts no activity. It posts "MyLoan" through
			// BackgroundRequests and asks the shared tab listener from CallbackManager to select
			// rb_loan.
			BackgroundRequests.postMessage("MyLoan");
			CallbackManager.getInstance().getTabListener().switchTab(R.id.rb_loan);
			break;

		case 7:
			AnalyticsUtil.trackEventWithLabel("我的账户", "点击", "账户与安全");
			// Uses the same goToSecuritySettings as the account-name click in
			// MyAccountClickListener.
			owner.goToSecuritySettings();
			break;
		}
	}
}
