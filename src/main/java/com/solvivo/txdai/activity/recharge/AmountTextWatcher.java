package com.solvivo.txdai.activity.recharge;

import android.text.Editable;

import com.solvivo.txdai.listener.TextChangeTracker;
import com.solvivo.txdai.util.StringUtils;

/**
 * Keeps the recharge amount as typed, digits with at most two decimals; a character that breaks
 * that is taken out again.
 */
class AmountTextWatcher extends TextChangeTracker {
	final RechargeAboutMoneyInfoActivity activity;

	AmountTextWatcher(RechargeAboutMoneyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// This accepts "12", "12." and "12.34" but rejects "12.345" and ".5".
		if (!StringUtils.isEmpty(text) && !StringUtils.matches(text, "^\\d+$|^\\d+\\.\\d{0,2}$")) {
			// 去掉本次输入的字符
			text = text.substring(0, start) + text.substring(start + count);
			// setText runs this watcher again on the trimmed text, and that pass updates amount.
			activity.amountEdit.setText(text);
			activity.amountEdit.setSelection(text.length());
			return;
		}
		activity.amount = text;
		// Empty input counts as 0.
		activity.amountValue = StringUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
	}
}
