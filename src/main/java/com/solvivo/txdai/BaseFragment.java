/*
 * Base for the app's fragments: it keeps the host activity, builds a RequestHelper for it on
 * attach, and forwards data and list requests to that helper. onCreateView reuses a view kept in
 * cachedView after detaching it from its previous parent, so a fragment that sets cachedView keeps
 * one view across recreations.
 */
package com.solvivo.txdai;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.db.DBOperator;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.ListResult;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LoadingTask;

import java.util.Map;

public class BaseFragment extends Fragment implements AppConstants {
	
	public final String simpleClassName = getClass().getSimpleName();

	protected View cachedView;// 缓存view
	public TxdaiApp app = TxdaiApp.getInstance();
	protected DBOperator database = app.getDatabase();
	public Activity hostActivity;
	/**
	 * Null until onAttach, so the request methods below work only once the fragment is attached.
	 */
	private RequestHelper requestHelper;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;
		requestHelper = new RequestHelper(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		// A view can have only one parent, and adding cachedView again while it is still attached
		// would throw, so it is removed from the old parent first.
		if (cachedView != null) {
			// 从旧的父布局中移除缓存的view后再复用
			ViewGroup parent = (ViewGroup) cachedView.getParent();
			if (parent != null) {
				parent.removeView(cachedView);
			}
			view = cachedView;
		} else {
			// With no cached view the fragment returns null and so shows no view of its own.
			view = null;
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void showToast(String message) {
		CommonUtils.showMessage(message);
	}

	public void handleMessage(Message msg) {

	}

	protected <T> LoadingTask<Map<String, String>, Void, T> requestData(Map<String, String> params,
			Class<T> clazz, RequestHelper.Callback<T> callbackMethod, boolean cancelable) {
		// Always reports a lost network; the caller's boolean is cancelable.
		return requestHelper.requestObject(params, clazz, callbackMethod, true, cancelable);
	}

	protected <T> LoadingTask<Map<String, String>, Void, T> requestData(Map<String, String> params,
			Class<T> clazz, RequestHelper.Callback<T> callbackMethod, boolean showNetError,
			boolean cancelable) {
		return requestHelper.requestObject(params, clazz, callbackMethod, showNetError, cancelable);
	}

	protected <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, Class<TBean> beanClazz,
			RequestHelper.ListCallback<TList, TBean> callbackMethod, boolean cancelable,
			String apiName) {
		// A lost network is always reported; the caller's boolean is cancelable.
		requestHelper.requestList(params, null, beanClazz, callbackMethod, true, cancelable, apiName);
	}

	protected <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, Class<TBean> beanClazz,
			RequestHelper.ListCallback<TList, TBean> callbackMethod, boolean showNetError,
			boolean cancelable, String apiName) {
		// The list class is passed as null; use the overload below to give one.
		requestHelper.requestList(params, null, beanClazz, callbackMethod, showNetError, cancelable,
				apiName);
	}

	protected <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, Class<TList> listClazz, Class<TBean> beanClazz,
			RequestHelper.ListCallback<TList, TBean> callbackMethod, boolean showNetError,
			boolean cancelable, String apiName) {
		requestHelper.requestList(params, listClazz, beanClazz, callbackMethod, showNetError,
				cancelable, apiName);
	}

}
