package com.solvivo.txdai.activity.share;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.ShareActivityInfo;
import com.solvivo.txdai.view.HCFDetailWebView;

/**
 * 贷款页的推荐（分享活动）页和广告页：在WebView中打开currentUrl。
 * 广告页（advertisementweb）以title为标题，分享活动页以活动按钮的文字为标题。
 */
public class RecommendActivity extends BaseActivity {
	HCFDetailWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.hcf_detail_webview, 1);
		if (getIntent().getBooleanExtra("advertisementweb", false)) {
			showMessage(getIntent().getStringExtra("title"));
		} else {
			ShareActivityInfo shareActivity = (ShareActivityInfo) getIntent().getSerializableExtra(
					"shareActivityDisplayed");
			showMessage(shareActivity.buttonitem);
		}
		webView = (HCFDetailWebView) findViewById(R.id.wv_content);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("currentUrl"));
	}
}
