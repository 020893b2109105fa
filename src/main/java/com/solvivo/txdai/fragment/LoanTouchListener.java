/*
 * Pauses banner auto-scroll while the user touches the loan pager.
 */
package com.solvivo.txdai.fragment;

import android.view.MotionEvent;
import android.view.View;

class LoanTouchListener implements View.OnTouchListener{
    final LoanFragment fragment;

    LoanTouchListener(LoanFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // a single banner consumes the touch; otherwise auto-scroll pauses while a finger is down
        if (fragment.picCount == 1) {
            // Returning true consumes the event, so a single banner cannot be swiped.
            return true;
        }
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            fragment.autoScroll = false;
            break;
        // Up, cancel and any other action resume auto-scroll. Returning false still lets the pager
        // handle the touch.
        default:
            fragment.autoScroll = true;
            break;
        }
        return false;
    }
}
