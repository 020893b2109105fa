/*
 * Dispatches clicks on the bank-card form to BankInfoActivity by the clicked view's id. Bank
 * choice, location, code request and confirm each call one activity method, and any other id does
 * nothing.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.R;

class BankInfoClickListener implements View.OnClickListener {

	final BankInfoActivity bankInfoActivity;

	BankInfoClickListener(BankInfoActivity second) {
		bankInfoActivity = second;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_bank_choice:// 选择银行
				bankInfoActivity.chooseBank();
				break;
			case R.id.tv_location:
				bankInfoActivity.showSecurityQuestionDialog();
				break;
			case R.id.btn_achieve_code:// 获取验证码
				bankInfoActivity.requestVerifyCode();
				break;
			case R.id.btn_ok:// 确定
				bankInfoActivity.submitBankCard();
				break;
			default:
				break;
		}
	}

}
