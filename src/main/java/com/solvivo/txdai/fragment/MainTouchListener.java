/*
 * Clears the home fragment's isActive flag while the banner is pressed or dragged and sets it
 * again on any other touch action.
 */
package com.solvivo.txdai.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 首页触摸监听
 */

class MainTouchListener implements View.OnTouchListener {
	final MainFragment fragment;

	MainTouchListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With a single page the touch is consumed here, so the view never sees a swipe.
		if (fragment.pageCount == 1) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			fragment.isActive = false;
			break;
		default:
			fragment.isActive = true;
			break;
		}
		// Returning false lets the view still handle the touch after the flag is updated.
		return false;
	}
	
}
