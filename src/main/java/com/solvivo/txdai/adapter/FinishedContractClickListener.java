/*
 * Handles a click on the agreement area of an InvestFinishedAdapter row. It stores that row as the
 * adapter's currentItem, posts the message "contract" through BackgroundRequests, and opens
 * HCFDetailWebviewActivity with a title and URL taken from the row's agreement fields. If neither
 * URL is set, the activity still opens, but with no title or URL extras.
 */
package com.solvivo.txdai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.util.BackgroundRequests;

class FinishedContractClickListener implements View.OnClickListener {
	private final int position;
	final InvestFinishedAdapter adapter;

	/**
	 * The position is fixed when getItemView builds this listener, so the row is looked up in the
	 * adapter's list when the click happens.
	 */
	FinishedContractClickListener(InvestFinishedAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public void onClick(View v) {
		// 记录日志:前往合同
		adapter.currentItem = adapter.items.get(position);
		
		BackgroundRequests.postMessage("contract");

		// The Intent is built with the adapter's context7 and started through its context.
		// overridePendingTransition comes right after startActivity so that the slide animation
		// applies to this launch.
		Intent intent = new Intent(adapter.context7, HCFDetailWebviewActivity.class);

		// Both checks write the same two keys, so when electronicplan is also set, its title and
		// URL replace the debt-transfer values.
		if(!TextUtils.isEmpty(adapter.currentItem.debtassigndeal)){
			//先显示债权转让协议
			intent.putExtra("title", "债权转让协议");
			intent.putExtra("currentUrl", adapter.currentItem.debtassigndeal);
		}
		if(!TextUtils.isEmpty(adapter.currentItem.electronicplan)){
			// Types "1" and "2" get the electronic-agreement title and any other type gets the
			// loan-agreement title. The URL comes from electronicplan in both cases.
			if("2".equals(adapter.currentItem.investtype) || "1".equals(adapter.currentItem.investtype)){
				intent.putExtra("title", "电子协议");
			}else{
				intent.putExtra("title", "借款协议");
			}
			intent.putExtra("currentUrl", adapter.currentItem.electronicplan);
		}
		
		((Activity)adapter.context).startActivity(intent);
		((Activity)adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

}
