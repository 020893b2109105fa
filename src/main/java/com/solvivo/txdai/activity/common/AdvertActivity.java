/*
 * Shows a stored advertisement image full-screen. Tapping it opens the advert's link page; when no
 * usable advert is stored, the activity moves straight on to MainActivity instead. onCreate reads
 * whether it was launched from the splash screen, then init loads the saved BannerItem from shared
 * preferences. init either hands the image URL to the app-wide image loader or starts MainActivity
 * and finishes. When not launched from the splash screen it also fetches a fresh advert from the
 * server, and its callback and preload listener receive this activity.
 */
package com.solvivo.txdai.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.solvivo.txdai.AppConstants;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BannerItem;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.SharedPreferencesUtils;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AdvertActivity extends Activity implements View.OnClickListener,
		AppConstants {

	static final int MSG_NEXT_PAGE = 1;
	/* 广告显示时长 */
	static final int SHOW_DELAY_MS = 3000;
	private TxdaiApp app;
	private RequestHelper requestManager;
	private ImageView advertImage;
	private BannerItem advert;
	/**
	 * Set from the "isComefromMainSplash" extra and false when the extra is absent, in which case
	 * init requests a new advert.
	 */
	boolean fromSplash = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert);
		app = TxdaiApp.getInstance();
		requestManager = new RequestHelper(this);
		fromSplash = getIntent().getBooleanExtra("isComefromMainSplash", false);
		init();
	}

	private void init() {
		advertImage = (ImageView) findViewById(R.id.iv_advert);
		SharedPreferencesUtils utils = new SharedPreferencesUtils(this);
		advert = utils.getAdvertisement();
		// An advert counts as usable only when it exists and has a non-empty image URL; otherwise
		// MainActivity is started and this activity finishes without showing anything.
		if (advert == null || StringUtils.isNullOrEmpty(advert.imgurl)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// The update manager is started with a 500 ms delay before this activity finishes.
			goToPage(500);
			finish();
		} else {
			TxdaiApp.getInstance().imageLoader.displayImage(advert.imgurl, advertImage,imageLoadListener);
		}
		advertImage.setOnClickListener(this);
		if (!fromSplash) {
			requestAdvert();
		}
	}

	/**
	 * Field initializers run when the instance is constructed, before onCreate, so this handler
	 * and the image listener below already exist when init passes the listener to the image
	 * loader.
	 */
	Handler handler = new AdvertHandler(this);

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new AdvertImageLoadingListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_advert:
			// A tap navigates only when the advert has both a link URL and a page title; otherwise
			// it is ignored and the advert stays on screen.
			if (!StringUtils.isNullOrEmpty(advert.linkurl) && !StringUtils.isNullOrEmpty(advert.pagetitle)) {
				Intent intent = new Intent(this, HCFDetailWebviewActivity.class)
						.putExtra("currentUrl", advert.linkurl)
						.putExtra("title", advert.pagetitle)
						.putExtra("update", true);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
			break;

		default:
			break;
		}
	}

	private void requestAdvert() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "AppAdvertisement");
		params.put("systemtype", "1");
		params.put("imagetype", "0");
		// When no active network is reported the request is skipped entirely and the stored advert
		// is left as it is.
		if (CommonUtils.isActiveNetworkAvailable(this)) {
			createRequest(params, BannerItem.class, new AdvertRequestCallback(this), false);
		}
	}

	public void preloadImage(String url) {
		TxdaiApp.getInstance().imageLoader.loadImage(url, new AdvertImagePreloadListener(this));
	}

	/**
	 * Build HttpRequest
	 * 
	 * @param params
	 * @param type
	 * @param callback
	 * @param useCache
	 */
	protected <T> LoadingTask<Map<String, String>, Void, T> createRequest(
			Map<String, String> params, Class<T> type,
			RequestHelper.Callback<T> callback, boolean useCache) {
		// The fourth argument is always true here, so this request asks for the null-result toast,
		// unlike the splash screen's advert request, which passes false.
		return requestManager.requestObject(params, type, callback, true, useCache);
	}

	public void goToPage(int messageIndex) {
		app.getUpdateManager().startWithDelay(messageIndex);
	}
}
