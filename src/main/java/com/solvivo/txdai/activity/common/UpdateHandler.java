/*
 * Turns download status messages into changes on the shared update activity. Code 0 sets up the
 * size-based progress bar and code 1 recomputes the percent from downloaded and total bytes. Code
 * 2 stops the downloader, clears notifications and opens the install screen. Code -1 sets the
 * downloadFailed flag that the notification thread polls.
 */
package com.solvivo.txdai.activity.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvivo.txdai.AppConstants.StoragePaths;

class UpdateHandler extends Handler {
	final UpdateActivity activity;

	UpdateHandler(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// If the handling thread has its interrupt flag set, the message goes to the base handler
		// without touching any view.
		if (Thread.currentThread().isInterrupted()) {
			super.handleMessage(msg);
			return;
		}
		switch (msg.what) {
		// 开始下载
		case 0: {
			if (activity.progressDialog != null) {
				activity.progressBar.setMax((int) activity.totalSize);
				activity.percentText.setText(activity.progressPercent + "%");
				activity.sizeText.setText(activity.downloadedSize + "/" + activity.totalSize);
			}
			break;
		}
		// 更新下载进度
		case 1: {
			// The multiply is done before the divide, so the result is a whole percent. For
			// example, 512 of 2048 bytes gives 51200 / 2048 = 25.
			int percent = (int) (activity.downloadedSize * 100L / activity.totalSize);
			if (percent > activity.totalSize) {
				activity.progressPercent = (int) activity.totalSize;
			} else {
				activity.progressPercent = percent;
			}
			if (activity.progressDialog != null) {
				// The bar's maximum was set to totalSize in case 0, so progress is passed in
				// bytes, not as a percent.
				activity.progressBar.setProgress((int) activity.downloadedSize);
				activity.percentText.setText(activity.progressPercent + "%");
				activity.sizeText.setText(activity.downloadedSize + "/" + activity.totalSize);
			}
			break;
		}
		// 下载完成
		case 2: {
			activity.downloader.downloading = false;
			activity.notificationManager.cancelAll();
			try {
				// Dismissing a dialog whose window is no longer attached throws
				// IllegalArgumentException. It is caught here so the install screen still opens.
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			// The install screen gets the apk name, the external storage prefix as the apk
			// directory, and the forced-update flag. This activity then closes.
			Intent installIntent = new Intent(activity, InstallActivity.class);
			installIntent.putExtra("apk_name", activity.apkName);
			installIntent.putExtra("update_apk_path", StoragePaths.EXTERNAL_RES_PREFIX);
			installIntent.putExtra("force_update", activity.forceUpdate);
			activity.startActivity(installIntent);
			activity.finish();
			break;
		}
		// 下载失败
		case -1: {
			activity.downloader.downloading = false;
			activity.downloadFailed = true;
			// The toast and finish happen only while the progress dialog is showing. Otherwise the
			// activity stays open and only the flag set above reports the failure.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				try {
					activity.progressDialog.dismiss();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				Toast.makeText(activity.context, "下载失败", Toast.LENGTH_LONG).show();
				activity.finish();
			}
			break;
		}
		}
		super.handleMessage(msg);
	}
}
