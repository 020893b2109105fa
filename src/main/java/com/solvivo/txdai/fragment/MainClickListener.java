/*
 * Dispatches clicks on the home page. The safety, help and calculator entries open web pages in
 * HCFDetailWebviewActivity. The share entry shows a share dialog, and the login entry either
 * starts login or, for a logged-in user, runs the recharge authorization check. The two loan
 * groups open the loan application with different types, and the refresh button reloads the page.
 * Each of these clicks except the loan groups and refresh logs an analytics event first, and each
 * click that opens a screen plays the left-push transition.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.activity.loan.LoanApplyActivity;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.activity.share.ShareDialog;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.StringUtils;

/**
 * 首页点击事件监听
 */

class MainClickListener implements View.OnClickListener {
	final MainFragment fragment;

	MainClickListener (MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_homesafe:
			AnalyticsUtil.trackEventWithLabel("首页","点击","安全保障");
			// Web page entries pass the screen title and address through the title and currentUrl
			// extras.
			intent = new Intent(fragment.hostActivity, HCFDetailWebviewActivity.class);
			intent.putExtra("title", "安全保障");
			intent.putExtra("currentUrl", "http://m.wealth-service.example/Safety.html");
			fragment.hostActivity.startActivity(intent);
			fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ll_homehelp:
			AnalyticsUtil.trackEventWithLabel("首页","点击","帮助中心");
			intent = new Intent(fragment.hostActivity, HCFDetailWebviewActivity.class);
			intent.putExtra("title", "帮助中心");
			intent.putExtra("currentUrl", "http://m.wealth-service.example/newhelp/help.html?src=client");
			fragment.hostActivity.startActivity(intent);
			fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ll_homeshare:
			AnalyticsUtil.trackEventWithLabel("首页","点击","分享好友");
			// The share dialog opens only when at least seven share entries are loaded; with
			// fewer, the click only records the event.
			if (fragment.shareContents != null && fragment.shareContents.size() >= 7) {
				// The dialog is created on the first share click and reused later; its contents
				// are set again on each click so it shows the latest list.
				if (fragment.shareManager == null) {
					fragment.shareManager = new ShareDialog((BaseActivity) fragment.hostActivity);
				}
				fragment.shareManager.setShareContents(fragment.shareContents);
				fragment.shareManager.show();
			}
			break;
		case R.id.ll_homecalculate:
			AnalyticsUtil.trackEventWithLabel("首页","点击","理财计算器");
			intent = new Intent(fragment.hostActivity, HCFDetailWebviewActivity.class);
			intent.putExtra("title", "理财计算");
			intent.putExtra("currentUrl", "http://m.wealth-service.example/calculator.html");
			fragment.hostActivity.startActivity(intent);
			fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ll_homelogin:
			// An empty userId means nobody is logged in; login is started for result with request
			// code 110, so the host activity can tell this return apart from others.
			if (StringUtils.isEmpty(fragment.app.userId)) {
				AnalyticsUtil.trackEventWithLabel("首页","点击","注册登录");
				intent = new Intent(fragment.hostActivity, CommomLoginActivity.class);
				fragment.hostActivity.startActivityForResult(intent, 110);
				fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				AnalyticsUtil.trackEventWithLabel("首页","点击","立即充值");
				// A logged-in user gets the recharge path instead of login.
				fragment.checkAuthentication();
			}
			break;
		case R.id.rl_xf_loan_group:
			intent = new Intent(fragment.hostActivity, LoanApplyActivity.class);
			// Both loan groups pass comefrom 1; only type differs, 1 here and 2 for the second
			// group.
			intent.putExtra("type", 1);
			intent.putExtra("comefrom", 1);
			fragment.hostActivity.startActivity(intent);
			fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.rl_esf_loan_group:
			intent = new Intent(fragment.hostActivity, LoanApplyActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("comefrom", 1);
			fragment.hostActivity.startActivity(intent);
			fragment.hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.btn_refresh:
			fragment.refreshData();
			break;
		default:
			break;
		}
	}
	
}
