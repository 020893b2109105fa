package com.solvivo.txdai.adapter;

import android.view.View;

import com.solvivo.txdai.listener.ResultCallback;
import com.solvivo.txdai.view.RedCircleView;

/**
 * Applies the result of the unread lookup to a badge, but only if the badge still shows the row it
 * was queried for.
 */
class PushStatusCallback implements ResultCallback {
	private final int position;
	final PushMessageAdapter adapter;

	PushStatusCallback(PushMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onResult(Object target, Object result) {
		// The result is unboxed directly, so it must be a non-null Boolean.
		final boolean unread = (Boolean) result;

		RedCircleView badgeView = (RedCircleView) target;
		// Without this position check a late result could set the badge of a recycled row that now
		// shows a different message.
		if (badgeView.getTag() != null && (Integer) badgeView.getTag() == position) {
			if (unread) {
				badgeView.setVisibility(View.VISIBLE);
			} else {
				badgeView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
