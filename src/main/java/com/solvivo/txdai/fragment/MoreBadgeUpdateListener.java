/*
 * Shows the new badge count on the More fragment's drop view, then starts a new thread that runs
 * RestartSplashRunnable with that count.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.listener.ResultCallback;

class MoreBadgeUpdateListener implements ResultCallback {
	final MoreFragment owner;

	MoreBadgeUpdateListener(MoreFragment moreFragment) {
		this.owner = moreFragment;
	}

	@Override
	public void onResult(Object obj1, Object obj2) {
		int num = (Integer) obj2;
		owner.waterDrop.setTextNum(num);
		new Thread(new RestartSplashRunnable(this, num)).start();
	}
}
