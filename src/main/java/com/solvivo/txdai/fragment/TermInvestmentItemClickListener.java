/*
 * Opens the detail screen for a tapped term investment on the home list, passing the item as the
 * Serializable extra investinfo.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.TermInvestmentDetailActivity;
import com.solvivo.txdai.util.AnalyticsUtil;

import java.io.Serializable;

/**
 * 首页定投宝列表点击事件
 */

class TermInvestmentItemClickListener implements AdapterView.OnItemClickListener {
	final MainFragment fragment;

	TermInvestmentItemClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.hostActivity, TermInvestmentDetailActivity.class);
		AnalyticsUtil.trackEventWithLabel("首页","点击","定投宝列表/【投资】/【已售罄】/【倒计时】按钮");
		// position indexes dingtoubaoItems directly, so the list's adapter must show that same
		// list in the same order, and each item must be Serializable or the cast throws.
		intent.putExtra("investinfo", (Serializable) fragment.dingtoubaoItems.get(position));
		// Started for result with request code 100, so the host activity can tell this return
		// apart from others.
		fragment.hostActivity.startActivityForResult(intent, 100);
		fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
}
