/*
 * Handles a click on the payment-plan area of an InvestFinishedAdapter row. It logs an analytics
 * event, stores the row as the adapter's currentItem, and opens GatheringPlanListActivity with the
 * row's record id and invest type.
 */
package com.solvivo.txdai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.GatheringPlanListActivity;
import com.solvivo.txdai.util.AnalyticsUtil;

class FinishedPlanClickListener implements View.OnClickListener {
	private final int position;
	final InvestFinishedAdapter adapter;

	FinishedPlanClickListener(InvestFinishedAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.trackEventWithLabel("我的天下金", "点击", "收款计划");
		// This is set before the Intent is built because the extras below read from currentItem.
		adapter.currentItem = adapter.items.get(position);
		Intent intent = new Intent(adapter.context7,
				GatheringPlanListActivity.class);
		// The row's investrecordid is sent under the key "investmentid".
		intent.putExtra("investmentid", adapter.currentItem.investrecordid);
		intent.putExtra("investtype", adapter.currentItem.investtype);
		((Activity)adapter.context).startActivity(intent);
		((Activity)adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
