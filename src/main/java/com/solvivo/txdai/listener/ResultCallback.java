/*
 * Callback that receives an operation's outcome as a result object and an error object.
 */
package com.solvivo.txdai.listener;

public interface ResultCallback {
	public void onResult(Object result, Object error);
}
