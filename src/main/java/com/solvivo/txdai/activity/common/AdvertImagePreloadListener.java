/*
 * Listener for a background advert image download. Only when the image has loaded does it store
 * the image URI under the advertisement preferences, so a later advert display uses an image that
 * finished downloading. A failed load leaves the stored address as it was.
 */
package com.solvivo.txdai.activity.common;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solvivo.txdai.AppConstants.IntentKeys;
import com.solvivo.txdai.util.SharedPreferencesUtils;

/**
 * 新广告图下载到缓存后记下它的地址，下次显示广告时用它
 */
class AdvertImagePreloadListener extends SimpleImageLoadingListener {
	final AdvertActivity activity;

	AdvertImagePreloadListener(AdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		new SharedPreferencesUtils(activity).putString(IntentKeys.ADVERTISEMENT, IntentKeys.IMG_URL, imageUri);
	}
}
