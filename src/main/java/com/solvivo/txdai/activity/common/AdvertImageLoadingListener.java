/*
 * Image loader listener that schedules the advert page's exit through its handler once the advert
 * image has either loaded or failed.
 */
package com.solvivo.txdai.activity.common;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 广告图显示出来后停留SHOW_DELAY_MS再离开；图片加载失败则立即离开
 */
class AdvertImageLoadingListener extends SimpleImageLoadingListener {
	final AdvertActivity activity;

	AdvertImageLoadingListener(AdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The message is delayed so the loaded advert stays visible for SHOW_DELAY_MS before
		// AdvertHandler finishes the page.
		activity.handler.sendEmptyMessageDelayed(AdvertActivity.MSG_NEXT_PAGE, AdvertActivity.SHOW_DELAY_MS);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// With no image to show there is nothing to wait for, so the exit message is sent at once.
		activity.handler.sendEmptyMessage(AdvertActivity.MSG_NEXT_PAGE);
	}
}
