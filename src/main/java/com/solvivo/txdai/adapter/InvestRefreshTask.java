package com.solvivo.txdai.adapter;

/**
 * Fires when a scheduled project opens: clears the schedule and redraws so rows switch to the open
 * state.
 */
class InvestRefreshTask implements Runnable {
	final InvestAdapter adapter;

	InvestRefreshTask(InvestAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		adapter.nextRefreshTime = 0;
		adapter.notifyDataSetChanged();
	}
}
