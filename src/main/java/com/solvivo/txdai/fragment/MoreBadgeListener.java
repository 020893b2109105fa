/*
 * Puts the badge count on the More fragment's drop view, taken from the second argument, which
 * must be an Integer; the first argument is ignored.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.listener.ResultCallback;

class MoreBadgeListener implements ResultCallback {
	final MoreFragment owner;

	MoreBadgeListener(MoreFragment moreFragment) {
		owner = moreFragment;
	}

	@Override
	public void onResult(Object obj1, Object obj2) {
		owner.waterDrop.setTextNum(((Integer) obj2).intValue());
	}
}
