/*
 * A WebView set up for detail pages: each constructor stores the context and then calls
 * initSettings, which turns on JavaScript and DOM storage, turns off form and password saving and
 * zoom, and points the app cache at the context's cache directory. loadUrl drops any URL that
 * StringUtils.isEmpty rejects, and logs the rest before handing them to WebView.
 */
package com.solvivo.txdai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;

/**
 * 详情Webview
 * 
 *
 */
public class HCFDetailWebView extends WebView {

	Context context;
	
	public HCFDetailWebView(Context context) {
		super(context);
		this.context = context;
		// The context field must be assigned before this call, because initSettings reads it to
		// find the cache directory.
		initSettings();
	}

	public HCFDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initSettings();
	}

	public HCFDetailWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initSettings();
	}
	
	/**
	 * 初始化
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initSettings() {
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		setDrawingCacheEnabled(true);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setSupportZoom(false);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setBlockNetworkImage(false);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		// The cap is 1024 * 1024 * 8 = 8,388,608 bytes.
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		// An exception in any of these three calls ends the block at once, so the calls after it
		// are skipped, while the settings made above stay in place.
		try{
			settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
			settings.setAllowFileAccess(true); 
			settings.setAppCacheEnabled(true); 
		}catch(Exception e){
			
		}
	}

	@Override
	public void loadUrl(String url) {
		// Skipping here means an empty URL is neither logged nor passed to WebView.
		if (StringUtils.isEmpty(url))
			return;
		LogUtil.logError("webview_url", url);
		super.loadUrl(url);
	}
}
