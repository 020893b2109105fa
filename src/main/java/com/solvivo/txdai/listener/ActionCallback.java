/*
 * Callback with one no-argument method, invoked when an action is triggered.
 */
package com.solvivo.txdai.listener;

public interface ActionCallback {
	public void onTrigger();
}
