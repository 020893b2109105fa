/*
 * When the amount input loses focus on a type-1 investment, snaps its text with
 * NowPayInvestmentActivity.roundToMultiple against baseInvestMoney and writes the result back.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.util.StringUtils;

class AmountFocusChangeListener implements View.OnFocusChangeListener {
    final NowPayInvestmentActivity activity;

    AmountFocusChangeListener(NowPayInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 判断是否根据投资的标的判断
        if (hasFocus || activity.investType != 1)
            return;
        // 校正金额
        String val = NowPayInvestmentActivity.roundToMultiple(activity.investMoneyInput.getText().toString(), activity.baseInvestMoney);
        // An empty result from roundToMultiple leaves whatever the user typed in place.
        if (!StringUtils.isEmpty(val)) {
            activity.investMoneyInput.setText(val);
        }
    }
}
