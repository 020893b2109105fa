/*
 * Wraps one service call as a Callable: call fetches through ApiService.fetchObject with the
 * stored params and result type, and LoaderHandler later passes the result to onResult on its
 * thread.
 */
package com.solvivo.txdai.api;

import com.solvivo.txdai.util.ApiException;

import java.util.Map;
import java.util.concurrent.Callable;

public abstract class ServiceCallTask <V>implements Callable<V>{
	private Class<? extends V> resultType;
	private Map<String, String> params;
	public ServiceCallTask(Class<? extends V> resultType, Map<String, String> params) {
		this.resultType = resultType;
		this.params = params;
	}
	@Override
	public V call() throws ApiException{
		return ApiService.fetchObject(params, resultType);
	}
	public abstract void onResult(V result);
}
