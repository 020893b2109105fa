/*
 * Fills the assets screen from an AssetsInfo response: totals and balance, the user name, and
 * three investment rows plus their separator lines, whose visibility depends on which of the gold,
 * crowdfunding and term amounts are empty. Success fades out the loading view, while cancel,
 * finish and failure fade in the content instead. Every amount passes through the activity's
 * normalizeAmount before display.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.AssetsInfo;

class AssetsDataCallback implements RequestHelper.Callback<AssetsInfo> {
	final AssetsManagementActivity activity;

	AssetsDataCallback(AssetsManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(AssetsInfo assets) {
		activity.fadeOutLoading();

		activity.netAssetsView.setText(activity.normalizeAmount(assets.netassets1));
		activity.financialAssetsView.setText(activity.normalizeAmount(assets.financialassets1));
		// 当前投资/资产.
		activity.financialAssetDetailView.setText(activity.normalizeAmount(assets.financialassets1));
		// 投资我的，未投资
		activity.accountBalanceView.setText(activity.normalizeAmount(assets.accountbalance1));
		// The balance appears twice, in accountBalanceView and expendableDetailView, as the
		// financial assets do above.
		activity.expendableDetailView.setText(activity.normalizeAmount(assets.accountbalance1));
		// 客户名称
		activity.accountNameView.setText(activity.app.getLoginInfoManager().getUsername());

		// 判断显示线的布局
		if (activity.isEmptyAmount(assets.worldgoldinvest1) && activity.isEmptyAmount(assets.crowdfundinginvest1)
				&& activity.isEmptyAmount(assets.terminvest1)) {
			// No investment row will be shown, so no separator is needed.
			activity.lineView.setVisibility(View.GONE);
			activity.lineView1.setVisibility(View.GONE);
			activity.lineView2.setVisibility(View.GONE);
		} else if (activity.isEmptyAmount(assets.worldgoldinvest1) || activity.isEmptyAmount(assets.crowdfundinginvest1)
				|| activity.isEmptyAmount(assets.terminvest1)) {
			// Exactly one amount non-empty: only one row shows, so lineView1 and lineView2 both go
			// and lineView keeps its current state.
			if ((!activity.isEmptyAmount(assets.worldgoldinvest1) && activity.isEmptyAmount(assets.crowdfundinginvest1) && activity
					.isEmptyAmount(assets.terminvest1))
					|| (activity.isEmptyAmount(assets.worldgoldinvest1)
							&& !activity.isEmptyAmount(assets.crowdfundinginvest1) && activity
								.isEmptyAmount(assets.terminvest1))
					|| (activity.isEmptyAmount(assets.worldgoldinvest1)
							&& activity.isEmptyAmount(assets.crowdfundinginvest1) && !activity
								.isEmptyAmount(assets.terminvest1))) {
				activity.lineView1.setVisibility(View.GONE);
				activity.lineView2.setVisibility(View.GONE);
			} else if (!activity.isEmptyAmount(assets.worldgoldinvest1)
					&& !activity.isEmptyAmount(assets.crowdfundinginvest1)
					&& activity.isEmptyAmount(assets.terminvest1)) {
				// Gold and crowdfunding present, term empty: only lineView2 is hidden.
				activity.lineView2.setVisibility(View.GONE);
			} else if (activity.isEmptyAmount(assets.worldgoldinvest1)
					&& !activity.isEmptyAmount(assets.crowdfundinginvest1)
					&& !activity.isEmptyAmount(assets.terminvest1)) {
				// Crowdfunding and term present, gold empty: only lineView1 is hidden.
				activity.lineView1.setVisibility(View.GONE);
			} else {
				// The remaining case is gold and term present with crowdfunding empty, which also
				// hides lineView2. When all three are non-empty neither outer branch runs and no
				// separator is touched.
				activity.lineView2.setVisibility(View.GONE);
			}
		}

		// 设置收益分布的值
		if (activity.isEmptyAmount(assets.worldgoldinvest1)) {
			// Empty amounts hide the whole row instead of showing a zero value. Rows are shown
			// again when their amount is non-empty.
			activity.worldGoldLayout.setVisibility(View.GONE);
		} else {
			activity.worldGoldLayout.setVisibility(View.VISIBLE);
			activity.worldGoldInvestView.setText(activity.normalizeAmount(assets.worldgoldinvest1));
		}

		if (activity.isEmptyAmount(assets.crowdfundinginvest1)) {
			activity.rechargeLayout.setVisibility(View.GONE);
		} else {
			activity.rechargeLayout.setVisibility(View.VISIBLE);
			activity.crowdFundingInvestView.setText(activity.normalizeAmount(assets.crowdfundinginvest1));
		}

		if (activity.isEmptyAmount(assets.terminvest1)) {
			activity.investmentTreasureLayout.setVisibility(View.GONE);
		} else {
			activity.investmentTreasureLayout.setVisibility(View.VISIBLE);
			activity.investmentTreasureView.setText(activity.normalizeAmount(assets.terminvest1));
		}

		// The last two views take the frozen and usable amounts from the response, with no empty
		// check.
		activity.surplusMoneyView.setText(activity.normalizeAmount(assets.freezemoney1));
		activity.crowdFundingCountView.setText(activity.normalizeAmount(assets.usablemoney1));
	}

	@Override
	public void onCancel() {
		activity.fadeInContent();
	}

	@Override
	public void onFinish() {
		activity.fadeInContent();
	}

	@Override
	public void onFailure() {
		activity.fadeInContent();
	}
}
