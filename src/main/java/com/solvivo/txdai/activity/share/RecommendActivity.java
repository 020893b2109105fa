package com.solvivo.txdai.activity.share;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.ShareActivityInfo;
import com.solvivo.txdai.view.HCFDetailWebView;

import java.util.HashMap;

/**
 * 贷款页的推荐（分享活动）页和广告页：在WebView中打开currentUrl。
 * 广告页（advertisementweb）以title为标题；分享活动页以活动按钮的文字为标题，
 * 标题栏右侧的“分享”把sharecurrentUrl分享到各平台。
 */
public class RecommendActivity extends BaseActivity {
	HCFDetailWebView webView;
	private ShareActivityInfo shareActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.hcf_detail_webview, 1);
		if (getIntent().getBooleanExtra("advertisementweb", false)) {
			showMessage(getIntent().getStringExtra("title"));
		} else {
			shareActivity = (ShareActivityInfo) getIntent().getSerializableExtra("shareActivityDisplayed");
			showNotice(shareActivity.buttonitem, "分享");
		}
		webView = (HCFDetailWebView) findViewById(R.id.wv_content);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("currentUrl"));
	}

	@Override
	protected void onHeaderRightClick() {
		if (shareActivity != null) {
			HashMap<String, ShareContent> contents = new HashMap<String, ShareContent>();
			for (String platform : ShareDialog.PLATFORM_NAMES) {
				ShareContent content = new ShareContent();
				content.title = shareActivity.buttonitem;
				content.text = shareActivity.buttonitem + " " + getIntent().getStringExtra("sharecurrentUrl");
				content.url = getIntent().getStringExtra("sharecurrentUrl");
				contents.put(platform, content);
			}
			ShareDialog dialog = new ShareDialog(this);
			dialog.setShareContents(contents);
			dialog.show();
		}
	}
}
