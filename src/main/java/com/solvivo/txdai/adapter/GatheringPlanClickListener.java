/*
 * Opens GatheringPlanListActivity for one investment row. It logs an analytics event, stores the
 * row's item as the adapter's current item, and passes that item's investrecordid and investtype
 * as extras. The page starts through the adapter's context with the slide-in animation, so that
 * context must be an Activity.
 */
package com.solvivo.txdai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.GatheringPlanListActivity;
import com.solvivo.txdai.util.AnalyticsUtil;

class GatheringPlanClickListener implements View.OnClickListener {
	final TreasureAdapter adapter;
	
	/**
	 * Fixed when the listener is created; adapter.items must still hold this index when the tap
	 * arrives.
	 */
	private final int position;
	
	GatheringPlanClickListener(TreasureAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		AnalyticsUtil.trackEventWithLabel("我的定投宝","点击","收款计划");
		adapter.currentItem = adapter.items.get(position);
        Intent intent = new Intent(adapter.context8, GatheringPlanListActivity.class);
        // The extra key "investmentid" carries the item's investrecordid field.
        intent.putExtra("investmentid", adapter.currentItem.investrecordid);
        intent.putExtra("investtype", adapter.currentItem.investtype);
        ((Activity) adapter.context).startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
       
	}

}
