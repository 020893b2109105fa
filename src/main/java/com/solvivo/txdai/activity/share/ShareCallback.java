/*
 * Hook that lets a caller change one platform's share parameters before they are sent.
 */
package com.solvivo.txdai.activity.share;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * 分享前按平台修改分享参数
 */
public interface ShareCallback {
	public void onShare(Platform platform, HashMap<String, Object> params);
}
