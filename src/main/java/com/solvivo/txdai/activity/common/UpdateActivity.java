/*
 * Update screen that shows the new version's details in a dialog whose buttons go to
 * UpdateDialogListener, with UpdateDismissListener reacting when it closes. startDownload runs
 * ApkDownloader and ProgressNotifyThread on their own threads. Both share the size fields declared
 * here, and the downloader posts its message codes to handler.
 */
package com.solvivo.txdai.activity.common;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * 版本更新：提示新版本，确认后下载安装包（通知栏显示进度，强制更新时另有进度框），下载完成后转到安装
 */
public class UpdateActivity extends BaseActivity {
	/**
	 * Read from the intent in onCreate. True makes the dialog non-cancelable and adds a progress
	 * dialog to the download.
	 */
	boolean forceUpdate;
	String updateUrl;
	String apkName;
	/** 关闭提示框时是否结束本页面，由提示框的按钮设置 */
	boolean finishOnDismiss = false;
	boolean downloadFailed = false;
	/**
	 * totalSize comes from the response's content length, and downloadedSize grows with each
	 * chunk. Both are written by the downloader thread.
	 */
	long totalSize;
	long downloadedSize;
	int progressPercent;
	/** 强制更新时的下载进度框 */
	Dialog progressDialog;
	ProgressBar progressBar;
	TextView percentText;
	TextView sizeText;
	NotificationManager notificationManager;
	ApkDownloader downloader;
	UpdateHandler handler = new UpdateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		forceUpdate = intent.getBooleanExtra(IntentKeys.FORCE_UPDATE, false);
		updateUrl = intent.getStringExtra(IntentKeys.UPDATE_URL);
		apkName = intent.getStringExtra(IntentKeys.APP_NAME);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A missing extra appears as the text null in the message, because string concatenation
		// turns a null reference into null.
		String message = getString(R.string.old_version) + intent.getStringExtra(IntentKeys.APP_OLD_VERSION)
				+ "\n" + getString(R.string.new_version) + intent.getStringExtra(IntentKeys.APP_VERSION)
				+ "\n" + getString(R.string.new_version_size) + intent.getStringExtra(IntentKeys.APP_SIZE)
				+ "\n" + getString(R.string.new_version_describe) + intent.getStringExtra(IntentKeys.UPDATE_DESCRIBE);
		// A forced update has the update button only and can't be closed by back.
		ConfirmDialog dialog = CommonUtils.showCommonDialog(this, -1,
				getString(forceUpdate ? R.string.new_version_force_update : R.string.dialog_upgrade),
				message, getString(R.string.new_version_update), getString(R.string.cancel),
				new UpdateDialogListener(this), forceUpdate ? 5 : 1);
		// The dialog can be cancelled only when the update is not forced.
		dialog.setCancelable(!forceUpdate);
		// The dismiss listener is set on the dialog returned by getDialog, so
		// UpdateDismissListener hears about the dialog closing.
		dialog.getDialog().setOnDismissListener(new UpdateDismissListener(this));
	}

	/**
	 * 开始下载：通知栏显示进度，强制更新时显示进度框
	 */
	void startDownload() {
		// The progress dialog exists only for forced updates, so progressBar, percentText and
		// sizeText stay null otherwise.
		if (forceUpdate) {
			progressDialog = new Dialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.update_processbar);
			// Not cancelable, so a forced download's progress dialog can't be dismissed while it
			// runs.
			progressDialog.setCancelable(false);
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.pb_update);
			percentText = (TextView) progressDialog.findViewById(R.id.update_size);
			sizeText = (TextView) progressDialog.findViewById(R.id.update_size_describe);
			progressDialog.show();
		}
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notify_item);
		Notification notification = new Notification(R.drawable.download_logo,
				getString(R.string.begin_download), System.currentTimeMillis());
		notification.contentView = views;
		// FLAG_ONGOING_EVENT keeps the user from clearing the notification while the download
		// runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		// The downloader starts before the notification thread. Both threads work on this
		// activity's fields.
		downloader = new ApkDownloader(this);
		downloader.start();
		new ProgressNotifyThread(this, views, notification).start();
	}
}
