/*
 * Runs on the thread started by MoreBadgeUpdateListener. It asks ActivityNavigator to open
 * MainSplashActivity from the More fragment's activity, passing the badge count as position along
 * with two true flags.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.activity.common.MainSplashActivity;
import com.solvivo.txdai.util.ActivityNavigator;

class RestartSplashRunnable implements Runnable {
	final MoreBadgeUpdateListener owner;
	private final int position;

	RestartSplashRunnable(MoreBadgeUpdateListener obj, int i) {
		this.owner = obj;
		this.position = i;
	}

	@Override
	public void run() {
		new ActivityNavigator().navigate(owner.owner.getActivity(), MainSplashActivity.class, true, position, true);
	}
}
