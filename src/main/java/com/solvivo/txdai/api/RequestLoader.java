/*
 * Starts a batch of ServiceCallTasks from an activity. It shows a loading dialog when
 * cancelOnDismiss is set, then either reports no network or runs the tasks on a new thread through
 * ParallelTaskRunner. Its package-level fields are shared with LoaderHandler,
 * DialogDismissListener and ParallelTaskRunner.
 */
package com.solvivo.txdai.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.CommonUtils;

/**
 * 数据加载器，网络框架中的入口
 * 负责启动线程；
 * 调用Dialog
 */
public class RequestLoader {
	private final int msgLoaded = 1;
	private final int msgDismiss = 2;
	private final int msgNoNetwork = 3;
	private final int msgUnused = 4;

	boolean cancelOnDismiss = true;
	boolean finished = false;
	boolean cancelled = false;
	Activity activity = null;

	Dialog progressDialog = null;
	Handler handler;

	public interface LoaderCallback {
		// 当用户取消了dialog
		public void onDismissed();

		// 当联网异常时
		public void onNoNetwork();
		// 当服务端返回结果码105时
		public void onSessionExpired();
	}

	/**
	 * The handler binds to the looper of the thread calling create, so create must run on a looper
	 * thread such as the main thread.
	 */
	private RequestLoader() {
		handler = new LoaderHandler(this);
	}

	public static RequestLoader create() {
		return new RequestLoader();
	}

	@SuppressWarnings("unchecked")
	public void execute(Activity activity, 
			LoaderCallback callback,
			ServiceCallTask<BaseResult>... tasks) {
		finished = false;
		if (cancelOnDismiss) {
			this.activity = activity;
			progressDialog = CommonUtils.showLoadingDialogWithText(activity, "数据正在获取中");
			progressDialog.setOnDismissListener(new DialogDismissListener(this, callback));
		}
		if (!CommonUtils.isActiveNetworkAvailable(activity)) {
			handler.sendEmptyMessage(msgNoNetwork);
			callback.onNoNetwork();
		}else{
			new Thread(new ParallelTaskRunner(this, tasks, callback)).start();
		}
	}

	/**
	 * Takes effect at the next execute; when false, no dialog is shown and the handler has none to
	 * close.
	 */
	public void setCancelOnDismiss(boolean cancelOnDismiss) {
		this.cancelOnDismiss = cancelOnDismiss;
	}
}
