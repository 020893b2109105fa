/*
 * Polls the update activity once a second and copies its download percent into a notification's
 * text and progress bar. It reads progressPercent and downloadFailed, which other code updates
 * while this thread runs. The loop ends when the percent reaches 99 or a failure is flagged. On
 * failure it reposts the notification with a failure text; otherwise it cancels every notification
 * the manager holds.
 */
package com.solvivo.txdai.activity.common;

import android.app.Notification;
import android.widget.RemoteViews;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.LogUtil;

class ProgressNotifyThread extends Thread {
	final UpdateActivity activity;

	ProgressNotifyThread(UpdateActivity activity, RemoteViews views, Notification notification) {
		super();
		this.activity = activity;
		this.views = views;
		this.notification = notification;
	}

	private final RemoteViews views;
	private final Notification notification;
	@Override
	public void run() {
		// The loop exits at 99 rather than 100. An interrupt during sleep is only logged, and the
		// loop keeps polling.
		while (activity.progressPercent < 99 && !activity.downloadFailed) {
			views.setTextViewText(R.id.updatebar_tip, "正在下载…");
			views.setTextViewText(R.id.update_size, activity.progressPercent + "%");
			views.setProgressBar(R.id.progressbar_updown, 100, activity.progressPercent, false);
			activity.notificationManager.notify(R.layout.notify_item, notification);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				LogUtil.logWarn("Txdai", e.getMessage());
			}
		}
		if (activity.downloadFailed) {
			views.setTextViewText(R.id.updatebar_tip, "下载失败");
			activity.notificationManager.notify(R.layout.notify_item, notification);
		} else {
			activity.notificationManager.cancelAll();
		}
	}
}
