/*
 * Fetches the More fragment's unread count again each time this action callback is triggered.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.listener.ActionCallback;

class MoreFragmentRefreshListener implements ActionCallback {
	final MoreFragment owner;

	MoreFragmentRefreshListener(MoreFragment moreFragment) {
		this.owner = moreFragment;
	}

	@Override
	public void onTrigger() {
		owner.refreshUnreadCount();
	}
}
