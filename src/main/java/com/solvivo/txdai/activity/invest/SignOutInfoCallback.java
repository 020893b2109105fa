/*
 * Turns the server's early-exit quote for one investment into a confirmation dialog. The dialog
 * shows only for a non-null reply with result "100". Its SignOutConfirmListener carries the same
 * investment on to termSignout.
 */
package com.solvivo.txdai.activity.invest;

import com.solvivo.txdai.entity.GatheringItem;
import com.solvivo.txdai.entity.SignOutInfo;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.util.CommonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

class SignOutInfoCallback implements RequestHelper.Callback<SignOutInfo> {
	private final GatheringItem investment;
	final InvestRecordListActivity activity;

	SignOutInfoCallback(InvestRecordListActivity activity, GatheringItem investment) {
		this.activity = activity;
		this.investment = investment;
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onSuccess(SignOutInfo info) {
		// Any other reply, as well as failure, finish or cancel, leaves the screen unchanged.
		if (info != null && "100".equals(info.result)) {
			String title = info.terminvestmenttitle;// 定投宝名字
			// Amounts are cut, not rounded, to two decimals with RoundingMode.DOWN and printed
			// without an exponent: 12.349 shows as 12.34, and 5 shows as 5.00.
			String amount = new BigDecimal(info.amountmoney).setScale(2, RoundingMode.DOWN).toPlainString();// 可提前出让金额
			String signOutCost = new BigDecimal(info.signoutcost).setScale(2, RoundingMode.DOWN).toPlainString();// 提前出让服务费
			String costIntroduction = info.signoutcostintroduction;// 提前出让服务费说明
			CommonUtils.showEarlyExitDialog(activity, -1, "确认提前退出", "温馨提示：点击退出后，该期定投宝都持有的债权将进行债权转让，系统每日定时将出售债权所获得的资金转入您的主账户内，全部债权转让完成具体时间，由债权转让市场的交易情况而定。", "", "", new SignOutConfirmListener(this,investment), title, amount, signOutCost, costIntroduction);
		}
	}
}
