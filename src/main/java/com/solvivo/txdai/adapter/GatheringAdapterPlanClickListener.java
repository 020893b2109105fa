/*
 * Opens GatheringPlanListActivity for the tapped row of a GatheringAdapter, passing its investment
 * record id and investment type as extras. The adapter's context is cast to Activity to start it
 * with a slide animation.
 */
package com.solvivo.txdai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.GatheringPlanListActivity;

class GatheringAdapterPlanClickListener implements View.OnClickListener {

	private final int position;
	final GatheringAdapter adapter;

	GatheringAdapterPlanClickListener(GatheringAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		// Also overwrites the adapter's shared item field with this row.
		adapter.item = adapter.items.get(position);
		Intent intent = new Intent(adapter.activityContext, GatheringPlanListActivity.class);
		intent.putExtra("investmentid", adapter.item.investrecordid);
		intent.putExtra("investtype", adapter.item.investtype);
		((Activity)adapter.context).startActivity(intent);
		((Activity)adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
