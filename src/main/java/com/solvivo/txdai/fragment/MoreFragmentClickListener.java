/*
 * Handles clicks on the More fragment's rows, switching on the view id. Push messages and push
 * settings open their own activities. Help and about-us open the web-view screen with a fixed URL
 * and title. The update row starts a version check. Each screen it opens is followed by the
 * slide-in-from-left transition on the host activity.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.activity.push.MessagePushListActivity;
import com.solvivo.txdai.activity.push.PushSettingActivity;
import com.solvivo.txdai.util.CommonUtils;

class MoreFragmentClickListener implements View.OnClickListener {
	final MoreFragment owner;

	MoreFragmentClickListener(MoreFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		// Ids outside these five cases are ignored.
		switch (view.getId()) {
		case R.id.rl_push_message:
			owner.startActivity(new Intent(owner.getActivity(), MessagePushListActivity.class));
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.rl_push_setting:
			owner.startActivity(new Intent(owner.getActivity(), PushSettingActivity.class));
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.rl_help:
			// The web-view screen gets its URL from "currentUrl" and its title from "title", the
			// same extras that HcfDetailClickListener sets.
			Intent helpIntent = new Intent(owner.getActivity(), HCFDetailWebviewActivity.class);
			helpIntent.putExtra("currentUrl", "http://m.lending-app.example/newhelp/help.html?src=client");
			helpIntent.putExtra("title", "帮助中心");
			owner.startActivity(helpIntent);
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.rl_about_us:
			Intent intent = new Intent(owner.getActivity(), HCFDetailWebviewActivity.class);
			intent.putExtra("currentUrl", "http://m.lending-app.example/newhelp/introduce.html?src=client");
			intent.putExtra("title", "关于我们");
			owner.startActivity(intent);
			owner.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.rl_update:
			TxdaiApp.getInstance().showVersionMessage = true;
			owner.showToast("正在检测新版本...");
			// Without an active network, only the network-unavailable toast follows the checking
			// toast. Otherwise the host, cast to BaseActivity, gets selectTab(500).
			if (CommonUtils.isActiveNetworkAvailable(owner.getActivity())) {
				((BaseActivity) owner.getActivity()).selectTab(500);
			} else {
				owner.showToast("网络无法连接");
			}
			break;
		}
	}
}
