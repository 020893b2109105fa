/*
 * Opens the detail screen for a tapped world gold item, passing the item as the Serializable extra
 * investinfo.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.WorldGoldDetailActivity;
import com.solvivo.txdai.util.AnalyticsUtil;

import java.io.Serializable;

/**
 * 天下金列表项点击事件
 */

class WorldGoldItemClickListener implements AdapterView.OnItemClickListener {
	final MainFragment fragment;

	WorldGoldItemClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.hostActivity,
				WorldGoldDetailActivity.class);
		AnalyticsUtil.trackEventWithLabel("首页","点击","天下金列表/【投资】/【查看】按钮");
		// position indexes txjinItems directly, so the list's adapter must show that same list in
		// the same order, and each item must be Serializable or the cast throws.
		intent.putExtra("investinfo", (Serializable) fragment.txjinItems
				.get(position));
		// Uses request code 100, the same as the term investment list, so both detail screens
		// report back the same way.
		fragment.hostActivity.startActivityForResult(intent, 100);
		fragment.hostActivity.overridePendingTransition(
				R.anim.push_left_in, R.anim.push_left_out);
	}
}
