/*
 * Opens the agreement for one row of a GatheringAdapter list in HCFDetailWebviewActivity, passing
 * a title and the agreement URL as extras. The adapter's context must be an Activity, because
 * onClick casts it to start the activity and apply the slide-in animation.
 */
package com.solvivo.txdai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;

class DebtContractClickListener implements View.OnClickListener {

	private final int position;
	final GatheringAdapter adapter;

	DebtContractClickListener(GatheringAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		BackgroundRequests.postMessage("contract");
		// Re-reads the row by position at click time and stores it in the adapter's shared item
		// field, replacing whatever the last bind left there.
		adapter.item = adapter.items.get(position);
		Intent intent = new Intent(adapter.activityContext, HCFDetailWebviewActivity.class);
		
		if(!TextUtils.isEmpty(adapter.item.debtassigndeal)){
			intent.putExtra("title", "债权转让协议");
			AnalyticsUtil.trackEventWithLabel("我的天下金", "点击",
					"债权转让协议");
			intent.putExtra("currentUrl", adapter.item.debtassigndeal);
		}
		// Runs after the transfer-agreement block, so when both fields are set the electronic
		// plan's title and URL replace them.
		if(!TextUtils.isEmpty(adapter.item.electronicplan)){
			if ("2".equals(adapter.item.investtype)
					|| "1".equals(adapter.item.investtype)) {
				intent.putExtra("title", "电子协议");
				AnalyticsUtil.trackEventWithLabel("我的众筹", "点击",
						"电子协议");
			} else {
				intent.putExtra("title", "借款协议");
			}
			intent.putExtra("currentUrl", adapter.item.electronicplan);
		}
		((Activity)adapter.context).startActivity(intent);
		((Activity)adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
