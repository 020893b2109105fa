package com.solvivo.txdai.adapter;

/**
 * Fires when a scheduled project opens: clears the schedule and redraws so rows switch to the open
 * state.
 */
class TxjInvestRefreshTask implements Runnable {
	final TxjInvestAdapter adapter;

	TxjInvestRefreshTask(TxjInvestAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		adapter.nextRefreshTime = 0;
		adapter.notifyDataSetChanged();
	}
}
