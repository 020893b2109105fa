/*
 * Lets an Activity start background requests and judge their results. requestObject,
 * requestObjectByName and requestList each wrap the parameter map in a loading task bound to this
 * helper and its activity, start it, and let the task report through the matching callback
 * interface. The tasks call back into checkResult, which on code 105 runs handleForcedLogout. That
 * method clears the stored login state and shows a dialog whose listener opens the login screen
 * from this helper's activity.
 */
package com.solvivo.txdai.api;

import android.app.Activity;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.ListResult;
import com.solvivo.txdai.manager.LoginInfoManager;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.LogUtil;

import java.util.Map;

public class RequestHelper {
	/**
	 * Which of onFailure and onCancel fires depends on the task: the object tasks report a null
	 * result as onFailure, while the list task reports it as onCancel.
	 */
	public interface Callback<T> {
		public void onSuccess(T result);
		public void onFailure();
		public void onCancel();
		public void onFinish();
	}
	public interface ListCallback<TList extends ListResult<TBean>, TBean extends BaseResult> {
		public void onSuccess(TList result);
		public void onFailure();
		public void onCancel();
		public void onFinish();
	}
	public interface WrappedCallback<T extends BaseResult> {
		public void onSuccess(GenericListResponse<T> result);
		public void onFailure();
		public void onCancel();
		public void onFinish();
	}
	
	/**
	 * Package-private so LoginRedirectListener and the tasks can reach the activity for dialogs
	 * and network checks.
	 */
	Activity activity;
	private TxdaiApp app;
	/**
	 * One listener per helper, built with this, so the logout dialog acts on this helper's
	 * activity.
	 */
	ConfirmDialog.ConfirmDialogListener loginListener = new LoginRedirectListener(this);
	
	public RequestHelper(Activity acty) {
		activity = acty;
		app = TxdaiApp.getInstance();
	}
	public <T> LoadingTask<Map<String, String>, Void, T> requestObject(
			Map<String, String> params, Class<T> resultClass,
			Callback<T> callback, boolean showNetError, boolean cancelable) {
		// Passes showDialog false, and returns the task so the caller keeps a handle to the
		// running request.
		TaskForObject task = new TaskForObject(this, activity, false,
				cancelable, resultClass, showNetError, callback);
		task.execute(new Map[] { params });
		return task;
	}
	public <T> LoadingTask<Map<String, String>, Void, T> requestObjectByName(
			Map<String, String> params, Class<T> resultClass,
			Callback<T> callback, boolean showNetError, boolean cancelable,
			String stringLoading) {
		// Same as requestObject, but passes stringLoading on to the task as its loading text.
		TaskForObjectByName task = new TaskForObjectByName(this, activity, false,
				cancelable, stringLoading, resultClass, showNetError, callback);
		task.execute(new Map[] { params });
		return task;
	}
	public <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, 
			Class<TList> listClass, Class<TBean> beanClass,
			ListCallback<TList, TBean> callback, boolean showNetError,
			boolean cancelable, String apiName) {
		// Returns nothing, so the caller gets no handle to a running list request.
		TaskForList task = new TaskForList(this, activity, false,
				cancelable, listClass, apiName, beanClass, showNetError, callback);
		task.execute(new Map[] { params });
	}
	/**
	 * Returns true only for result code "100". A null result shows a disconnected message; "102"
	 * shows the server message to the user; "105" logs the user out (handleForcedLogout); any
	 * other code, or a null code, is only logged.
	 */
	public boolean checkResult(BaseResult result) {
		if (result == null) {
			CommonUtils.showMessage("网络断开");
			return false;
		}
		String success = result.result;
		if (success != null) {
			if (success.equals("100")) {
				return true;
			} else if (success.equals("102")) {
				LogUtil.logVerbose("result", result.message);
				CommonUtils.showMessage(result.message);
			} else if (success.equals("105")) {
				handleForcedLogout();
			} else {
				LogUtil.logVerbose("result", result.message);
			}
		}
		return false;
	}
	public void handleForcedLogout() {
		// Clears persisted login info first, then the in-memory session fields on the app, so
		// nothing still marks the user as logged in when the dialog appears.
		new LoginInfoManager(activity).clearAll();
		app.getLoginInfoManager().setPassportId("");
		app.userId = "";
		app.userToken = "";
		app.channelId = null;
		app.loginAccount = null;
		app.lastLoginTime = null;
		// errorListener is optional; when it is set, it is notified before the dialog is shown.
		if (app.errorListener != null) {
			app.errorListener.onTrigger();
		}
		
		String title = "您已被迫下线";
		String message = "您的账号已在其他设备登录，请重新登录";
		String submit = "确定";
		String cancel = "取消";
		// Confirming opens the login screen through loginListener; the remaining arguments are
		// passed straight to showCommonDialog.
		CommonUtils.showCommonDialog(activity, -1, title, message, submit, cancel, loginListener, 2);
	}
}
