/*
 * Base watcher that keeps the start offset and inserted length of the latest change in public
 * fields, for subclasses to read in afterTextChanged.
 */
package com.solvivo.txdai.listener;

import android.text.TextWatcher;

public abstract class TextChangeTracker implements TextWatcher {

	public int start = 0, count = 0;

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.start = start;
		this.count = count;
	}

}
