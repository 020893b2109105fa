/*
 * Fills the bank-card form of a BankInfoActivity from a loaded ImproveBankCardInfo response. It
 * copies the bank and the region ids and names into the activity's fields, then shows them in its
 * views. A rejected result, a failure or a cancel closes the activity instead.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.entity.ImproveBankCardInfo;
import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.pay.utils.CardNumberUtils;

class BankInfoLoadCallback implements Callback<ImproveBankCardInfo> {
	final BankInfoActivity activity;

	BankInfoLoadCallback(BankInfoActivity bankInfoActivity) {
		activity = bankInfoActivity;
	}

	@Override
	public void onSuccess(ImproveBankCardInfo result) {
		if (activity.checkResult(result)) {
			activity.selectedBank.bank = result.bank;
			activity.selectedBank.bankid = result.bankid;
			// 是否是需要开户行支行的银行
			activity.selectedBank.morebankcardinfo = result.morebankcardinfo;
			activity.province = result.province;
			activity.provinceId = result.provinceid;
			activity.city = result.city;
			activity.cityId = result.cityid;
			activity.country = result.country;
			activity.countryId = result.countryid;
			activity.bankChoiceView.setText(result.bank);
			// A morebankcardinfo of "1" hides the location and sub-branch rows along with both
			// divider lines. Any other value, null included, shows them.
			// BankPickerItemClickListener applies the same rule when the user picks a bank.
			if ("1".equals(result.morebankcardinfo)) {
				activity.openLocationLayout.setVisibility(View.GONE);
				activity.subBranchLayout.setVisibility(View.GONE);
				activity.hideLine.setVisibility(View.GONE);
				activity.hideLine2.setVisibility(View.GONE);
			} else {
				activity.openLocationLayout.setVisibility(View.VISIBLE);
				activity.subBranchLayout.setVisibility(View.VISIBLE);
				activity.hideLine.setVisibility(View.VISIBLE);
				activity.hideLine2.setVisibility(View.VISIBLE);
			}
			// An empty province, city or country blanks the location. Otherwise the three are
			// joined with single spaces, so "A", "B", "C" shows as "A B C".
			if ("".equals(result.province) || "".equals(result.city) || "".equals(result.country)) activity.locationView.setText("");
			else
				activity.locationView.setText((new StringBuilder()).append(result.province)
						.append(" ").append(result.city).append(" ").append(result.country)
						.toString());
			activity.subBranchEdit.setText(result.openingbank);
			activity.bankNoEdit.setText(CardNumberUtils.format(result.bankcardnumber));

			// When the launching intent's isFastPay extra is "0", the card number and the bank
			// choice are locked after being filled in.
			if ("0".equals(activity.getIntent().getStringExtra("isFastPay"))) {
				activity.bankNoEdit.setEnabled(false);
				activity.bankChoiceView.setEnabled(false);
			}

		} else
			activity.finish();
	}

	@Override
	public void onFailure() {
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onFinish() {
	}
}
