/*
 * Moves focus to parentLayout, which is made focusable in touch mode first so requestFocus can
 * succeed. This takes focus away from fields like the amount input.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

class NowPayFieldClickListener implements View.OnClickListener {
    final NowPayInvestmentActivity activity;

    NowPayFieldClickListener(NowPayInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.parentLayout.setFocusable(true);
        activity.parentLayout.setFocusableInTouchMode(true);
        activity.parentLayout.requestFocus();
    }
}
