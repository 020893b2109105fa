/*
 * Collapses the borrower and deposits sections of the world gold detail screen together, with no
 * animation, whenever it runs.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

class WorldGoldHideViewsRunnable implements Runnable {
	final WorldGoldDetailActivity activity;
	
	WorldGoldHideViewsRunnable(WorldGoldDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.borrowerContent.setVisibility(View.GONE);
		activity.depositsContent.setVisibility(View.GONE);
	}
}
