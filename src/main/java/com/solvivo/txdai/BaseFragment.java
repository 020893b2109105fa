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

	/**
	 * Once set, this view is returned again from onCreateView instead of being inflated anew.
	 */
	protected View cachedView;// 缓存view
	public TxdaiApp app = TxdaiApp.getInstance();
	protected DBOperator database = app.getDatabase();
	public Activity hostActivity;
	private RequestHelper requestHelper;

	/**
	 * requestHelper exists only after attach, so the request methods must not be called before
	 * onAttach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;
		requestHelper = new RequestHelper(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		if (cachedView != null) {
			// 从旧的父布局中移除缓存的view后再复用
			ViewGroup parent = (ViewGroup) cachedView.getParent();
			if (parent != null) {
				parent.removeView(cachedView);
			}
			view = cachedView;
		} else {
			// Returning null gives the fragment no view unless a subclass overrides this method.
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
			Class<T> clazz, RequestHelper.Callback<T> callbackMethod, boolean cacheable) {
		return requestHelper.requestObject(params, clazz, callbackMethod, true, cacheable);
	}

	protected <T> LoadingTask<Map<String, String>, Void, T> requestData(Map<String, String> params,
			Class<T> clazz, RequestHelper.Callback<T> callbackMethod, boolean showDialog,
			boolean cacheable) {
		return requestHelper.requestObject(params, clazz, callbackMethod, showDialog, cacheable);
	}

	protected <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, Class<TBean> beanClazz,
			RequestHelper.ListCallback<TList, TBean> callbackMethod, boolean cacheable,
			String dipcode) {
		// cacheable is passed as the showDialog argument, and true is passed as cacheable.
		requestHelper.requestList(params, null, beanClazz, callbackMethod, true, cacheable, dipcode);
	}

	protected <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, Class<TBean> beanClazz,
			RequestHelper.ListCallback<TList, TBean> callbackMethod, boolean cacheable,
			boolean showDialog, String dipcode) {
		requestHelper.requestList(params, null, beanClazz, callbackMethod, cacheable, showDialog,
				dipcode);
	}

	protected <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, Class<TList> listClazz, Class<TBean> beanClazz,
			RequestHelper.ListCallback<TList, TBean> callbackMethod, boolean cacheable,
			boolean showDialog, String dipcode) {
		requestHelper.requestList(params, listClazz, beanClazz, callbackMethod, cacheable,
				showDialog, dipcode);
	}

}
