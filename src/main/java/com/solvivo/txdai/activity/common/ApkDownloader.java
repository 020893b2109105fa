/*
 * Background thread that streams the install package from updateUrl into a file named apkName. It
 * writes the sizes into UpdateActivity's shared fields and posts message codes to its handler,
 * which reads them on the main thread.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.AppConstants.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包到StoragePaths的资源目录，把开始(0)、进度(1)、完成(2)、失败(-1)发给更新页面的Handler
 */
class ApkDownloader extends Thread {
	final UpdateActivity activity;
	boolean downloading = false;

	ApkDownloader(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		downloading = true;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(activity.updateUrl)
					.openConnection();
			// getContentLength returns -1 when the server sends no length, so totalSize can be
			// negative.
			activity.totalSize = connection.getContentLength();
			activity.handler.sendEmptyMessage(0);
			File dir = new File(StoragePaths.EXTERNAL_RES_DIR);
			dir.mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(new File(dir, activity.apkName));
			byte[] buffer = new byte[8192];
			// The loop ends when read returns -1 at end of stream. Each chunk adds to
			// downloadedSize and posts code 1, so a 20000-byte file read in full 8192-byte chunks
			// gives three progress messages: 8192, 8192 and 3616.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				activity.downloadedSize += n;
				activity.handler.sendEmptyMessage(1);
			}
			out.close();
			in.close();
			connection.disconnect();
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			// Any exception, from the network or from the file, is reported as code -1.
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
