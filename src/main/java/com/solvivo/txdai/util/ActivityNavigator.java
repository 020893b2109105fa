package com.solvivo.txdai.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * 从指定页面（启动页）重新开始应用；可从后台线程调用
 */
public class ActivityNavigator {

	/**
	 * 在主线程启动target；clearTask为true时先清掉已打开的页面，finish为true时关闭context所在页面。
	 * context为空（页面已销毁）时不做任何事。
	 */
	public void navigate(final Context context, Class<?> target, boolean clearTask, int badge, final boolean finish) {
		if (context == null) {
			return;
		}
		final Intent intent = new Intent(context, target);
		// NEW_TASK is needed when the context is not an Activity, and CLEAR_TASK takes effect only
		// together with it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (clearTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		// Posted to the main thread, so this may be called from any thread. The page is finished
		// only after the new one has been started.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.startActivity(intent);
				if (finish && context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
	}
}
