/*
 * Checks for an app upgrade on a new thread after a delay and posts the outcome to the given
 * Handler.
 */
package com.solvivo.txdai.manager;

import android.os.Handler;
import android.os.Message;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.VersionInfo;
import com.solvivo.txdai.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class UpgradeChecker implements Runnable {

	private Handler handler;
	private Object lock = new Object();
	private int delayMillis = 500;
	
	public UpgradeChecker(Handler handler) {
		this.handler = handler;
	}
	
	public void startWithDelay(int delayMillis) {
		this.delayMillis = delayMillis;
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			// The per-instance lock makes overlapping runs of the same checker wait for each
			// other.
			synchronized (lock) {
				Thread.sleep(delayMillis);
				Map<String, String> map = new HashMap<String, String>();
				map.put("messagename", "TxdaiUpGrade");
				VersionInfo versionInfo = ApiService.fetchObject(map, VersionInfo.class);
				if (TxdaiApp.ToastHelper.builder.getToast() != null) {
					TxdaiApp.ToastHelper.builder.display();
				}
				// what stays 0 if no VersionInfo came back; 1002 means isupdate is "1", 1001 is
				// used otherwise, and obj carries the result or null.
				Message message = new Message();
				if (versionInfo != null) {
					if ("1".equals(versionInfo.isupdate)) {
						message.what = 1002;
					} else {
						message.what = 1001;
					}
				}
				message.obj = versionInfo;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			// On an exception only a warning is logged, and no message reaches the handler.
			LogUtil.logWarn("aos", e.getMessage());
		}
	}
}
