/*
 * Result handler for the advert request made on the splash page. A rejected response leaves the
 * stored advert untouched, and failure, cancel and finish do nothing.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.AppConstants.IntentKeys;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BannerItem;
import com.solvivo.txdai.util.SharedPreferencesUtils;
import com.solvivo.txdai.util.StringUtils;

/**
 * 启动页请求广告的回调：保存广告的链接和标题，并预先下载广告图（下载完成后才记下图片地址）；
 * 服务端没有广告时清除保存的广告
 */
class SplashAdvertCallback implements RequestHelper.Callback<BannerItem> {
	final MainSplashActivity activity;

	SplashAdvertCallback(MainSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BannerItem advert) {
		if (!activity.app.isSuccessful(advert)) {
			return;
		}
		SharedPreferencesUtils prefs = new SharedPreferencesUtils(activity);
		// When the server sends no image, IMG_URL is cleared and advertCached is set to false.
		// SplashAnimationListener then chooses the advert page only if adLoaded has been set.
		if (StringUtils.isNullOrEmpty(advert.imgurl)) {
			prefs.putString(IntentKeys.ADVERTISEMENT, IntentKeys.IMG_URL, "");
			activity.advertCached = false;
			return;
		}
		prefs.putString(IntentKeys.ADVERTISEMENT, IntentKeys.LINK_URL, advert.linkurl);
		prefs.putString(IntentKeys.ADVERTISEMENT, IntentKeys.PAGE_TITLE, advert.pagetitle);
		// IMG_URL is not written here. It is left to be stored once the preload finishes, as
		// SplashImagePreloadListener does.
		activity.preloadImage(advert.imgurl);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}
}
