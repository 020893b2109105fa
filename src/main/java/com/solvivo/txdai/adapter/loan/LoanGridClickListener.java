/*
 * Passes a click on a grid cell to the owning adapter's callback, with the position captured when
 * the cell was bound.
 */
package com.solvivo.txdai.adapter.loan;

import android.view.View;

class LoanGridClickListener implements View.OnClickListener{
	final LoanGridAdapter owner;
	private final int position;

	LoanGridClickListener(LoanGridAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		owner.listener.onSelect(position);
	}
	
}
