/*
 * Loads one object in the background the way TaskForObject does, but hands loadingText to
 * LoadingTask's four-argument constructor. fetchData sends the first parameter map through
 * ApiService.fetchObject and turns any exception into null. onPostExecute reports null as
 * onFailure; otherwise it runs checkResult when notifyNet was set and then calls onSuccess.
 * Cancellation reports onCancel, and onNoNetwork reports onFailure.
 */
package com.solvivo.txdai.api;

import android.content.Context;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LoadingTask;

import java.util.Map;

class TaskForObjectByName extends LoadingTask {
	final RequestHelper requestHelper;
	private final Class resultClass;
	private final boolean showNetError;
	private final RequestHelper.Callback callback;

	TaskForObjectByName(RequestHelper acts, Context ctx, Boolean showLoader, Boolean cancelLoader, String loadingText, Class cls, boolean notifyNet, RequestHelper.Callback cb) {
		super(ctx, showLoader, cancelLoader, loadingText);
		this.requestHelper = acts;
		this.resultClass = cls;
		this.showNetError = notifyNet;
		this.callback = cb;
	}

	protected Object doInBackground(Object... args) {
		return this.fetchData((Map[])args);
	}

	protected Object fetchData(Map... args) {
		Object item = null;
		try {
			Map param = args[0];
			item = ApiService.fetchObject(param, this.resultClass);
		} catch (Exception e) {
		}
		return item;
	}

	protected void onPostExecute(Object item) {
		super.onPostExecute(item);
		if (item == null) {
			if (this.showNetError && !CommonUtils.isActiveNetworkAvailable(this.requestHelper.activity))
				CommonUtils.showMessage("网络断开");
			this.callback.onFailure();
		} else {
			// The cast runs whether or not showNetError is set, so cls must name a BaseResult
			// subtype, or a non-null result throws here.
			BaseResult result = (BaseResult)item;
			if(this.showNetError)// 需要提示时检查返回结果
			{
				this.requestHelper.checkResult(result);
			}
			this.callback.onSuccess(item);
		}
	}

	protected void onCancelled() {
		super.onCancelled();
		this.callback.onCancel();
	}

	protected void onNoNetwork() {
		this.callback.onFailure();
	}
}
