/*
 * Handles the recharge and invest buttons. Recharge loads the safety settings, while invest checks
 * the typed amount against the project's limits before joining the queue through addToQueue(true).
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

import java.math.BigDecimal;

class InvestClickListener implements View.OnClickListener {
    final HouseCrowdfundingActivity activity;

    InvestClickListener(HouseCrowdfundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_recharge:
                this.activity.loadSafetySetting(true);
                break;
            case R.id.btn_crowdfunding_no_login:
                CommonUtils.hideSoftKeyboard(this.activity);
                this.activity.money = this.activity.investmentInput.getText().toString();
                if (StringUtils.isEmpty(this.activity.money)) {
                    this.activity.showToast("投资金额不能为空");
                } else if (!this.activity.money.matches("^(\\d+(\\.\\d{1,2})?)$")) {
                    this.activity.showToast("格式非法");
                } else {
                    try {
                        BigDecimal amount = new BigDecimal(this.activity.money);
                        // The limits may hold thousands separators, so "50,000" becomes 50000
                        // before parsing.
                        BigDecimal max = new BigDecimal(this.activity.houseMostMoney.replace(",", ""));
                        BigDecimal min = new BigDecimal(this.activity.houseLeastMoney.replace(",", ""));
                        // BigDecimal.compareTo ignores scale and returns -1, 0 or 1, so an amount
                        // equal to either limit passes.
                        if (amount.compareTo(max) == 1) {
                            this.activity.showToast("投资金额超过最高限额");
                            return;
                        }

                        if (amount.compareTo(min) == -1) {
                            this.activity.showToast("投资金额低于起投金额");
                            return;
                        }

                        this.activity.addToQueue(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }

    }
}
