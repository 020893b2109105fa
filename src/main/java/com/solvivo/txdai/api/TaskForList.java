/*
 * Runs one list request in the background: fetchList passes the first parameter map, the API
 * method name and the list and bean classes to ApiService.fetchList, and turns any exception into
 * null. deliverList then reports to the ListCallback: null becomes onCancel, with a disconnected
 * message when showNetError is set and no network is active. A non-null result is checked by
 * checkResult when showNetError is set and then passed to onSuccess. A cancelled task reports
 * onFailure, and onNoNetwork reports onCancel.
 */
package com.solvivo.txdai.api;

import android.content.Context;

import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.ListResult;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LoadingTask;

import java.util.Map;

class TaskForList extends LoadingTask<Map, Void, ListResult> {
	final RequestHelper requestHelper;
	private final Class resultClass;
	private final String apiName;
	private final Class beanClass;
	private final boolean showNetError;
	private final RequestHelper.ListCallback callback;

	TaskForList(RequestHelper agent, Context context, Boolean showDialog,
			Boolean cancelable, Class listClass, String methodName,
			Class itemClass, boolean errorMsg, RequestHelper.ListCallback listener) {
		super(context, showDialog, cancelable);
		this.requestHelper = agent;
		this.resultClass = listClass;
		this.apiName = methodName;
		this.beanClass = itemClass;
		this.showNetError = errorMsg;
		this.callback = listener;
	}

	protected ListResult doInBackground(Map... params) {
		return this.fetchList((Map[])params);
	}

	protected void onPostExecute(ListResult result) {
		this.deliverList(result);
	}

	protected ListResult fetchList(Map... params) {
		ListResult listData = null;
		try {
			Map param = params[0];
			// With no list class given, GenericListResponse is used as the list type.
			if (this.resultClass == null) {
				// 未指定列表类型时使用通用列表类型
				GenericListResponse response = new GenericListResponse();
				listData = ApiService.fetchList(param, this.apiName, response.getClass(), this.beanClass);
			} else {
				listData = ApiService.fetchList(param, this.apiName, this.resultClass, this.beanClass);
			}
		} catch (Exception e) {
		}
		return listData;
	}

	protected void deliverList(ListResult result) {
		// The superclass step runs before any callback fires.
		super.onPostExecute(result);
		if (result == null) {
			if (this.showNetError && !CommonUtils.isActiveNetworkAvailable(this.requestHelper.activity))
				CommonUtils.showMessage("网络断开");
			this.callback.onCancel();
		} else {
			// A ClassCastException from the check is swallowed, so onSuccess still runs.
			try {
				if (this.showNetError)
					this.requestHelper.checkResult(result);
			} catch (ClassCastException e) {
			}
			this.callback.onSuccess(result);
		}
	}

	protected void onCancelled() {
		super.onCancelled();
		this.callback.onFailure();
	}

	protected void onNoNetwork() {
		this.callback.onCancel();
	}
}
