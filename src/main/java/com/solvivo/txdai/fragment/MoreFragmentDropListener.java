/*
 * Refreshes the More fragment's push messages when the drag overlay reports a drop.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.drop.DragOverlay;

class MoreFragmentDropListener implements DragOverlay.DropListener {
	final MoreFragment owner;

	MoreFragmentDropListener(MoreFragment moreFragment) {
		this.owner = moreFragment;
	}

	@Override
	public void onDropped() {
		owner.refreshPushMessages();
	}
}
