/*
 * Makes the amount field's cursor visible again when it is pressed.
 */
package com.solvivo.txdai.activity.invest;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class AmountTouchListener implements View.OnTouchListener {
    final HouseCrowdfundingActivity activity;

    AmountTouchListener(HouseCrowdfundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN; the cast requires that this listener be set only on an
        // EditText.
        if (event.getAction() == 0) {
            ((EditText)view).setCursorVisible(true);
        }

        // Returning false lets the field still handle the touch itself.
        return false;
    }
}
