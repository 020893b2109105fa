/*
 * Runs every task of one RequestLoader.execute call at once on a cached pool; invokeAll blocks
 * this background thread until all have ended. Results are then posted to the loader's handler in
 * task order as message 1, each with its task so LoaderHandler can call that task's onResult. A
 * task that threw is skipped. A result code 105 stops posting, calls onSessionExpired and marks
 * the loader cancelled. Otherwise, once the pool ends, message 2 closes the dialog, unless the
 * user already dismissed it, in which case cancelled is just reset.
 */
package com.solvivo.txdai.api;

import android.os.Bundle;
import android.os.Message;

import com.solvivo.txdai.entity.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 并发执行的线程
 */
class ParallelTaskRunner implements Runnable {
	final RequestLoader controller;
	private final ServiceCallTask<BaseResult>[] tasks;
	private final RequestLoader.LoaderCallback callback;

	ParallelTaskRunner(RequestLoader controller,
			ServiceCallTask<BaseResult>[] tasks,
			RequestLoader.LoaderCallback callback) {
		super();
		this.controller = controller;
		this.tasks = tasks;
		this.callback = callback;
	}

	@Override
	public void run() {
		ExecutorService pool = Executors.newCachedThreadPool();
		List<ServiceCallTask<BaseResult>> list = new ArrayList<ServiceCallTask<BaseResult>>();
		for (int i = 0; i < tasks.length; i++) {
			list.add(tasks[i]);
		}
		List<Future<BaseResult>> futureList;
		try {
			futureList = pool.invokeAll(list);
			for (int i = 0; i < futureList.size(); i++) {
				Future<BaseResult> future = futureList.get(i);
				// invokeAll returns only after every future is done, so this check always passes.
				if (!future.isDone()) {
					continue;
				}
				BaseResult result;
				try {
					result = future.get();
				} catch (ExecutionException e) {
					e.printStackTrace();
					continue;
				}

				if (result != null && result.result.equals("105")) {
					callback.onSessionExpired();
					controller.cancelled = true;
					return;
				}


				Message msg = controller.handler.obtainMessage();
				Bundle data = new Bundle();
				data.putSerializable("data", (Serializable) future.get());
				msg.obj = list.get(i);
				msg.what = 1;
				msg.setData(data);
				controller.handler.sendMessage(msg);
			}

			pool.shutdown();
			// 等待所有任务结束
			while(!pool.awaitTermination(20, TimeUnit.SECONDS)){};

			if (controller.cancelled) {
				controller.cancelled = false;
				return;
			}
			controller.handler.sendEmptyMessage(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}finally{
			if (pool!=null&&!pool.isShutdown()) {
				pool.shutdown();
			}
		}
	}
}
