/*
 * Opens the web-view detail screen for one banner item when its view is clicked, putting the
 * item's link URL under "currentUrl" and its page title under "title" in the launching intent.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.entity.BannerItem;

class HcfDetailClickListener implements View.OnClickListener {
	final MainFragment owner;
	private final BannerItem info;

	HcfDetailClickListener(MainFragment fragment, BannerItem bannerItem) {
		this.owner = fragment;
		this.info = bannerItem;
	}

	@Override
	public void onClick(View view) {
		owner.startActivity(new Intent(owner.hostActivity, HCFDetailWebviewActivity.class).putExtra("currentUrl", info.linkurl).putExtra("title", info.pagetitle));
	}
}
