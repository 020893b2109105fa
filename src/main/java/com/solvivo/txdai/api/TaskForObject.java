package com.solvivo.txdai.api;

import android.content.Context;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LoadingTask;

import java.util.Map;

/**
 * TaskForObject - 单数据对象加载任务
 * 
 * 负责在后台线程中请求网络数据并解析为单个对象实例
 * 继承自LoadingTask以获得异步加载能力和UI反馈机制
 */
class TaskForObject extends LoadingTask {
	// 引用父级请求助手，用于访问共享的工具方法和上下文
	final RequestHelper requestHelper;
	
	// 目标数据类的类型，用于数据解析
	private final Class resultClass;
	
	// 是否在失败时显示网络错误提示
	private final boolean showNetError;
	
	// 异步回调接口，用于通知成功、失败、取消等状态
	private final RequestHelper.Callback callback;

	/**
	 * 构造函数 - 初始化单数据对象加载任务
	 * 
	 * @param helper 请求助手实例 - 用于访问工具方法和上下文
	 * @param context Android上下文
	 * @param showDialog 是否显示加载对话框
	 * @param cancelable 加载对话框是否可取消
	 * @param clazz 目标数据类的Class对象
	 * @param errorMsg 是否在加载失败时显示错误提示
	 * @param callback 结果回调函数 - 用于通知加载状态和结果
	 */
	TaskForObject(RequestHelper helper, Context context, Boolean showDialog, Boolean cancelable, Class clazz, boolean errorMsg, RequestHelper.Callback callback) {
		// The constructor does not take a loading text, unlike TaskForObjectByName.
		super(context, showDialog, cancelable);
		this.requestHelper = helper;
		this.resultClass = clazz;
		this.showNetError = errorMsg;
		this.callback = callback;
	}

	/**
	 * 后台线程执行方法
	 * 
	 * @param params 可变参数数组，第一个元素必须是包含请求参数的Map
	 * @return 解析后的数据对象，失败时返回null
	 */
	protected Object doInBackground(Object... params) {
		// The array cast works only because RequestHelper passes a Map[] to execute.
		return this.fetchData((Map[])params);
	}

	/**
	 * 实际的数据获取实现
	 * 
	 * 调用API服务获取数据，发生异常时返回null
	 * 
	 * @param params 包含API请求参数的Map数组，只使用第一个元素
	 * @return 解析后的数据对象，失败时返回null
	 */
	protected Object fetchData(Map... params) {
		Object entity = null;
		try {
			// 提取第一个Map参数（API请求参数）
			Map param = params[0];
			
			// 调用API服务获取单个对象，传入参数和目标类Class
			entity = ApiService.fetchObject(param, this.resultClass);
		} catch (Exception e) {
			// 静默处理异常
		}
		// Null covers both a missing response stream and any exception, so onPostExecute cannot
		// tell them apart.
		return entity;
	}

	/**
	 * 后台任务完成回调 - 在UI线程中执行
	 * 
	 * 根据加载结果调用相应的回调方法，并处理UI反馈
	 * 
	 * @param result 后台任务的结果，可能是数据对象或null
	 */
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// 根据加载结果调用相应的回调方法
		if (result == null) {
			// 数据加载失败的处理逻辑
			if (this.showNetError && !CommonUtils.isActiveNetworkAvailable(this.requestHelper.activity))
				// 检测到网络不可用，显示网络断开提示
				CommonUtils.showMessage("网络断开");
			// 通知调用方加载失败
			this.callback.onFailure();
		} else {
			// 数据加载成功的处理逻辑
			BaseResult resultfinally = (BaseResult)result;
			// onSuccess is still called when checkResult rejects the code; callers must inspect
			// the result themselves.
			if(this.showNetError)// 需要提示时检查返回结果
			{
				// 检查API返回结果码
				this.requestHelper.checkResult(resultfinally);
			}
			// 通知调用方加载成功，并提供完整数据对象
			this.callback.onSuccess(result);
		}
	}

	/**
	 * 任务被取消时回调 - 在UI线程中执行
	 */
	protected void onCancelled() {
		super.onCancelled();
		// 通知调用方任务已被取消
		this.callback.onCancel();
	}

	/**
	 * 网络不可用时回调 - 在UI线程中执行
	 */
	protected void onNoNetwork() {
		// 通知调用方加载失败
		this.callback.onFailure();
	}
}
