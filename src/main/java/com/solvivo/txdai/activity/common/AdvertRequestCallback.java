/*
 * Result handler for the advert request made from the advert page. On an accepted response it
 * either blanks the stored image address or saves the new link and title and passes the image URL
 * to preloadImage. Failure, cancel and finish do nothing.
 */
package com.solvivo.txdai.activity.common;

import com.solvivo.txdai.AppConstants.IntentKeys;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BannerItem;
import com.solvivo.txdai.util.SharedPreferencesUtils;
import com.solvivo.txdai.util.StringUtils;

/**
 * 从后台回到前台显示广告时顺带更新广告：保存新广告的链接和标题并预先下载图片；服务端没有广告时清除保存的广告
 */
class AdvertRequestCallback implements RequestHelper.Callback<BannerItem> {
	final AdvertActivity activity;

	AdvertRequestCallback(AdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BannerItem advert) {
		// A response the app rejects is ignored, which keeps the previously saved advert.
		if (!TxdaiApp.getInstance().isSuccessful(advert)) {
			return;
		}
		SharedPreferencesUtils prefs = new SharedPreferencesUtils(activity);
		// An empty image address means the server has no advert. Blanking IMG_URL switches the
		// advert off, while the old link and title stay stored.
		if (StringUtils.isNullOrEmpty(advert.imgurl)) {
			prefs.putString(IntentKeys.ADVERTISEMENT, IntentKeys.IMG_URL, "");
			return;
		}
		prefs.putString(IntentKeys.ADVERTISEMENT, IntentKeys.LINK_URL, advert.linkurl);
		prefs.putString(IntentKeys.ADVERTISEMENT, IntentKeys.PAGE_TITLE, advert.pagetitle);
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
