/*
 * Posted by scheduleDrop to release the overlay's drag at the given point with the manager's
 * current drag limit. It then clears the drop listener, so each startDrag must supply its own.
 */
package com.solvivo.txdai.drop;

import android.view.View;

class DropStarter implements Runnable {
	final DropManager manager;
	private final View view;
	private final float x;
	private final float y;

	DropStarter(DropManager manager, View view, float x, float y) {
		this.manager = manager;
		this.view = view;
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void run() {
		manager.dragView.releaseDrag(view, x, y, manager.dragLimit);

		// 清空拖动事件的监听器
		manager.dragView.setOnDragCompeteListener(null);
	}
}
