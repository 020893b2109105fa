/*
 * Passes the share parameters through an optional callback, which can change the map in place, and
 * then hands that same map to the platform to share.
 */
package com.solvivo.txdai.activity.share;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * 执行一次分享：回调修改参数后交给平台，结果由平台的监听返回
 */
public class ShareExecutor {
	private ShareCallback callback;

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	public void share(Platform platform, HashMap<String, Object> params) {
		if (callback != null) {
			callback.onShare(platform, params);
		}
		platform.share(params);
	}
}
