/*
 * Fills the prepayment screen from a LoanManagerInfo response: the loading view fades out first,
 * and only result "100" writes the plan details, penalty, rules and manager contact. Cancel,
 * finish and failure fade the content in.
 */
package com.solvivo.txdai.activity.loan;

import android.text.Html;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.loan.LoanManagerInfo;
import com.solvivo.txdai.util.StringUtils;

class PrepaymentDataCallback implements RequestHelper.Callback<LoanManagerInfo> {
	final PrepaymentActivity activity;

	PrepaymentDataCallback(PrepaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoanManagerInfo result) {
		activity.fadeOutLoading();
		if("100".equals(result.result)){
			activity.planTitleText.setText(result.loanuse);
			activity.planNumberText.setText(""+result.applyid);
			activity.loanMonthText.setText(""+result.loanmonth+"");
			activity.loanTotalText.setText(""+result.loanmoney + "");
			// The penalty amount goes inside a red font tag, which Html.fromHtml renders as
			// colored text.
			activity.prepayExtraText.setText(Html.fromHtml("提前还款违约金：<font color='#df3030' >"
					+result.overduemoney+""));
			
			String[] rule1 = result.aheaddetail.split("");
			if(rule1.length>0){
				String str = "";
				// Each piece is followed by a newline, so the pieces "x" and "y" give "x\ny\n".
				for (int i = 0; i < rule1.length; i++) {
					str += rule1[i]+"\n";
				}
				activity.rule1Text.setText(str);
			}else{
				activity.rule1Text.setText(result.aheaddetail);
			}
			activity.nameText.setText(""+result.managername);
			// With no manager phone, the earlier prepayAmount stays both on screen and as the
			// number for the call dialog.
			if (!StringUtils.isEmpty(result.managerphone)) {
				activity.telText.setText(result.managerphone);
				activity.prepayAmount = result.managerphone;
			}else{
				activity.telText.setText(activity.prepayAmount);
			}
		}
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
