/*
 * Keyboard listener for the amount field; only the keyboard-closed event does work, and the four
 * other callbacks are left empty.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.StringUtils;

class AmountFieldCallback implements KeyboardController.KeyboardVisibilityListener {

    final GetMoneyActivity activity;

    AmountFieldCallback( GetMoneyActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onFocusChanged( View editor, boolean hasFocus ) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onKeyboardClosed() {
        if ( !StringUtils.isEmpty( activity.amountInput.getText().toString() ) ) {
            // An empty field skips computeDrawMoney entirely, so closing the keyboard on a blank
            // amount triggers nothing; the true flag is passed through unchanged.
            activity.computeDrawMoney( true );
        }
    }

}
