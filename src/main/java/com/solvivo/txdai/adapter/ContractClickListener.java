/*
 * Handles a tap on one investment row's contract entry. It posts a "contract" message through
 * BackgroundRequests, stores that row's item as the adapter's current item, and opens
 * HCFDetailWebviewActivity with the slide-in animation. The title and url extras are added only
 * when the item has an electronicplan value.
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

class ContractClickListener implements View.OnClickListener{ 
	final TreasureAdapter adapter;
	
	/**
	 * Fixed when the listener is created and read against adapter.items only at tap time, so the
	 * list must still hold this index then.
	 */
	private final int position;
	
	ContractClickListener(TreasureAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BackgroundRequests.postMessage("contract");
		adapter.currentItem = adapter.items.get(position);
        // The intent is built from context8 but started through context, which must be an Activity
        // for the casts below.
        Intent intent = new Intent(adapter.context8, HCFDetailWebviewActivity.class);
        // An empty or null electronicplan skips both the analytics event and the two extras, and
        // the activity still starts.
        if (!TextUtils.isEmpty(adapter.currentItem.electronicplan)) {
        	AnalyticsUtil.trackEventWithLabel("我的定投宝","点击","投资协议");
			intent.putExtra("title", "投资协议");
			intent.putExtra("currentUrl", adapter.currentItem.electronicplan);
		}
        ((Activity) adapter.context).startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);      
       
	}
		
}
