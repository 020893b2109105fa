/*
 * Shows the user's asset summary. On creation it sets the layout and title, posts the "assets"
 * background message, creates the authentication manager, finds the views and attaches one shared
 * AssetsClickListener to the tappable ones. Each onResume reloads the data when a user id is
 * present and otherwise finishes the screen. loadData sends an AssetsManagement request, and
 * AssetsDataCallback writes the result into the views; loadAuthData shows a loading dialog and
 * runs an authentication check that reports to AssetsAuthCallback. A returned result with request
 * 1011 and result 1012 opens recharge or withdrawal, depending on actionType.
 */
package com.solvivo.txdai.activity.invest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.drawmoney.GetMoneyActivity;
import com.solvivo.txdai.activity.recharge.RechargeAboutMoneyInfoActivity;
import com.solvivo.txdai.entity.AssetsInfo;
import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;

public class AssetsManagementActivity extends BaseActivity {
	TextView accountNameView;// 账户名称
	TextView netAssetsView;// 净资产
	TextView financialAssetsView;// 理财资产
	TextView accountBalanceView;// 账户余额
	TextView financialAssetDetailView;// 理财资产详情
	TextView worldGoldInvestView;// 世界黄金投资
	TextView crowdFundingInvestView;
	TextView expendableDetailView;// 可用余额详情
	TextView surplusMoneyView;// 可用余额
	TextView crowdFundingCountView;
	TextView investmentTreasureView;// 投资宝理财资产
	RelativeLayout worldGoldLayout;// 世界黄金布局
	RelativeLayout rechargeLayout;
	RelativeLayout investmentTreasureLayout;// 投资宝布局

	private TextView rechargeView, withdrawView;
	View lineView;
	LinearLayout lineView1, lineView2;
	ExcuteAuthentionManager authManager;
	private Dialog loadingDialog;
	/**
	 * Picks the screen to open after authentication returns: 0 opens recharge and 1 opens
	 * withdrawal; any other value opens nothing.
	 */
	int actionType;
	/**
	 * One listener instance is shared by every view that bindListeners registers, and it is given
	 * this activity.
	 */
	View.OnClickListener clickListener = new AssetsClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.assetsmanagement, 3);
		showMessage("资产管理");
		BackgroundRequests.postMessage("assets");
		authManager = new ExcuteAuthentionManager(this);
		findViews();
		// This attaches the shared click listener, so it runs after findViews.
		bindListeners();
	}

	@Override
	public void refresh() {
		super.refresh();
		// A refresh reloads from scratch, just as onResume does, with isLoadMore set to false.
		loadData(false);
	}
	private void bindListeners() {
		worldGoldLayout.setOnClickListener(clickListener);
		rechargeLayout.setOnClickListener(clickListener);
		rechargeView.setOnClickListener(clickListener);
		withdrawView.setOnClickListener(clickListener);
		accountNameView.setOnClickListener(clickListener);
		investmentTreasureView.setOnClickListener(clickListener);
		investmentTreasureLayout.setOnClickListener(clickListener);
	}

	private void reloadData() {
		loadData(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.trackEvent("我的账户", "资产管理页");
		// With an empty user id the screen finishes instead of sending a request that carries an
		// empty userid parameter.
		if (!StringUtils.isEmpty(app.userId)) {
			reloadData();
		} else {
			finish();
		}
	}

	private void findViews() {
		accountNameView = (TextView) findViewById(R.id.tv_name_account);
		netAssetsView = (TextView) findViewById(R.id.tv_netassets);
		rechargeView = (TextView) findViewById(R.id.tv_assetsmange_recharge);
		withdrawView = (TextView) findViewById(R.id.tv_assetsmange_withdraw);
		financialAssetsView = (TextView) findViewById(R.id.tv_financialassets);
		accountBalanceView = (TextView) findViewById(R.id.tv_accountbalance);
		financialAssetDetailView = (TextView) findViewById(R.id.tv_financialasset_detail);
		worldGoldInvestView = (TextView) findViewById(R.id.tv_worldgoldinvest);
		crowdFundingInvestView = (TextView) findViewById(R.id.tv_crowdfundinginvest);
		expendableDetailView = (TextView) findViewById(R.id.tv_expendable_detail);
		surplusMoneyView = (TextView) findViewById(R.id.tv_surplusmoney);
		crowdFundingCountView = (TextView) findViewById(R.id.tv_crowdfundingcount);
		worldGoldLayout = (RelativeLayout) findViewById(R.id.rl_my_worldgold);
		rechargeLayout = (RelativeLayout) findViewById(R.id.rl_assetmange_reward);
		investmentTreasureLayout = (RelativeLayout) findViewById(R.id.rl_my_investmenttreasure);
		investmentTreasureView = (TextView) findViewById(R.id.tv_investmenttreasure);
		lineView = findViewById(R.id.view_line);
		lineView1 = (LinearLayout) findViewById(R.id.view_line1);
		lineView2 = (LinearLayout) findViewById(R.id.view_line2);
	}

	private void loadData(boolean isLoadMore) {
		// The loading state is shown before the request is built.
		showLoadingState();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "AssetsManagement");
		params.put("userid", app.userId);
		// The result goes to AssetsDataCallback, which fills in the views found above.
		this.requestData(params, AssetsInfo.class, new AssetsDataCallback(this),  isLoadMore);
	}
	
	/**
	 * 判断金额数值是否为空或0
	 */
	boolean isEmptyAmount(String cashAmount) {
		// Only the exact strings "0" and "0.00" count as zero, along with empty ones; "0.0" or
		// "00" count as real amounts.
		return StringUtils.isEmpty(cashAmount) || cashAmount.equals("0")
				|| cashAmount.equals("0.00");
	}

	/**
	 * 如果金额数值是空或零，则返回“0”，否则返回金额本身
	 */
	final String normalizeAmount(String amount) {
		// An amount that StringUtils.isEmpty accepts becomes "0", and "0" stays "0". Any other
		// string is returned unchanged, including "0.00": for example, "" gives "0" and "12.50"
		// gives "12.50".
		if (StringUtils.isEmpty(amount)) {
			amount = "0";
		} else if (amount.equals("0")) {
			amount = "0";
		}
		return amount;
	}
	
	/**
	 * 取消加载对话框
	 */
	final void dismissLoading() {
		// Checks both that a dialog exists and that it is still showing, so this is a no-op before
		// loadAuthData has run or after the dialog has closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	void loadAuthData(boolean isLoadMore) {
		// The dialog is stored in loadingDialog so that dismissLoading can close it later.
		loadingDialog = CommonUtils.showLoadingDialogWithText(this, "正在加载数据");
		// The check receives null as its first argument, and its outcome goes to
		// AssetsAuthCallback, which is given this activity.
		authManager.checkAuthentication(null, isLoadMore,
				new AssetsAuthCallback(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on request code 1011 coming back with result code 1012; any other pair goes
		// straight to the base handler.
		if (requestCode == 1011 && resultCode == 1012)
		{
			if (actionType == 0) {
				startActivity(new Intent(this, RechargeAboutMoneyInfoActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (actionType == 1) {
				startActivity(new Intent(this, GetMoneyActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
		// The base class still receives every result, including the pair handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
