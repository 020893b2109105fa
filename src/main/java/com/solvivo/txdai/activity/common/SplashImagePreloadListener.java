/*
 * Image loader listener for the advert preload at splash time. When loading completes, it stores
 * the image URI under the advertisement preferences and sets adLoaded, which
 * SplashAnimationListener reads to allow the advert page in the same launch.
 */
package com.solvivo.txdai.activity.common;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solvivo.txdai.AppConstants.IntentKeys;
import com.solvivo.txdai.util.SharedPreferencesUtils;

/**
 * 广告图下载到缓存后记下它的地址，下次启动即可显示广告
 */
class SplashImagePreloadListener extends SimpleImageLoadingListener {
	final MainSplashActivity activity;

	SplashImagePreloadListener(MainSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		new SharedPreferencesUtils(activity).putString(IntentKeys.ADVERTISEMENT, IntentKeys.IMG_URL, imageUri);
		activity.adLoaded = true;
	}
}
