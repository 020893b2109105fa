/*
 * Routes taps on the loan application form. The picker rows open selection screens for a result,
 * the code button requests a verification code, and the submit button validates before submitting;
 * the city and house pickers first check the earlier fields.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

/**
 * 点击事件Listener
 */
class LoanApplyClickListener implements View.OnClickListener {
	final LoanApplyActivity activity;
	
	LoanApplyClickListener(LoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_typetop:
			Intent productDetailIntent = new Intent(activity, LoanProductDetailActivity.class);
			activity.startPage(activity.appendDetailExtras(productDetailIntent));
			break;
		case R.id.rl_applyuse:// 选择贷款用途
			Intent loanTypeIntent = new Intent(activity, LoanTypeSelectActivity.class);
			// Each picker has its own request code: 1 here, then 2 for city and 3 for house.
			loanTypeIntent.putExtra("type", activity.loanType);
			activity.startPageForResult(loanTypeIntent, 1);
			break;
		case R.id.rl_choosecity:// 选择城市
			// A city can only be chosen after an amount is entered; otherwise the amount field
			// gets focus.
			if (StringUtils.isEmpty(activity.applyMoney)) {
				activity.showToast("");
				activity.moneyEdit.requestFocus();
			} else {
				Intent cityIntent = new Intent(activity, LoanCitySelectActivity.class);
				cityIntent.putExtra("type", activity.loanType);
				cityIntent.putExtra("city", activity.cityName);
				cityIntent.putExtra("applymoney", activity.applyMoney);
				activity.startPageForResult(cityIntent, 2);
			}
			break;
		case R.id.rl_choosehouse:// 选择楼盘
			if (StringUtils.isEmpty(activity.applyMoney)) {
				activity.showToast("");
				activity.moneyEdit.requestFocus();
			} else {
				// The house picker needs both an amount and a city; with no city, the toast is
				// chosen by whether loanType is below 4.
				if (StringUtils.isEmpty(activity.cityName)) {
					if (activity.loanType < 4) {
						activity.showToast("");
					} else {
						activity.showToast("");
					}
				} else {
					Intent houseIntent = new Intent(activity, LoanHouseSelectActivity.class);
					houseIntent.putExtra("type", activity.loanType);
					houseIntent.putExtra("city", activity.cityName);
					houseIntent.putExtra("house", activity.houseName);
					houseIntent.putExtra("applymoney", activity.applyMoney);
					activity.startPageForResult(houseIntent, 3);
				}
			}
			break;
		case R.id.btn_authcode:// 获取验证码
			String phone = activity.phoneEdit.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				activity.showToast("");
				activity.phoneEdit.requestFocus();
			} else {
				// The number is stored before the request is made. Logged-in users get the
				// bind-code request and others the plain verification-code request.
				activity.phoneNumber = phone;
				if (activity.loggedIn) {
					activity.requestBindCode(true);
				} else {
					activity.requestVerifyCode(true);
				}
			}
			break;
		case R.id.btn_apply:// 确认提交
			CommonUtils.hideSoftKeyboard(activity);
			if (activity.validateInput()) {
				activity.submit();
			}
			break;
		default:
			break;
		}
	}
}
