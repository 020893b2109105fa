/*
 * Opens the repayment plan list when the title row of a RepaymentPartTwoView is clicked, passing
 * the loan use, apply id and user phone from its FourStrings; other ids do nothing.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;

class RepaymentPartTwoClickListener implements View.OnClickListener {
	final RepaymentPartTwoView repaymentView;
	RepaymentPartTwoClickListener(RepaymentPartTwoView view) {
		this.repaymentView = view;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title:
			Intent intent = new Intent(repaymentView.activity, MyRepaymentPlanListActivity.class);
			// The FourStrings slots map as follows: second to LoanUse, first to ApplyId and third
			// to UserPhone.
			intent.putExtra("LoanUse", repaymentView.loanInfo.second);
			intent.putExtra("ApplyId", repaymentView.loanInfo.first);
			intent.putExtra("UserPhone", repaymentView.loanInfo.third);
			repaymentView.activity.startActivity(intent);
			repaymentView.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		default:
			break;
		}

	}
}
