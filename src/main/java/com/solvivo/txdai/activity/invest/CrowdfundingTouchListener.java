/*
 * Pauses the detail screen's image auto-refresh while a finger is down or moving and resumes it on
 * any other action; RefreshMessageTask posts only while imagesReady is true.
 */
package com.solvivo.txdai.activity.invest;

import android.view.MotionEvent;
import android.view.View;

class CrowdfundingTouchListener implements View.OnTouchListener {
	final HouseCrowdfundingDetailActivity activity;

	CrowdfundingTouchListener(HouseCrowdfundingDetailActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			activity.imagesReady = false;
			break;
		default:
			activity.imagesReady = true;
			break;
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}
}
