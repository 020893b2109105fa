/*
 * Loads a web page through the inherited screen. Unless the intent flags it as an advertisement,
 * it reads the share activity from the intent and adds a share action to the header. Tapping that
 * action builds one identical share content for each platform name, using the button text and the
 * share URL, and then shows the share dialog.
 */
package com.solvivo.txdai.activity.share;

import android.os.Bundle;

import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.entity.ShareActivityInfo;

import java.util.HashMap;

/**
 * 贷款页的推荐（分享活动）页和广告页：在WebView中打开currentUrl。
 * 广告页（advertisementweb）以title为标题；分享活动页以活动按钮的文字为标题，
 * 标题栏右侧的“分享”把sharecurrentUrl分享到各平台。
 */
public class RecommendActivity extends HCFDetailWebviewActivity {
	private ShareActivityInfo shareActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!getIntent().getBooleanExtra("advertisementweb", false)) {
			shareActivity = (ShareActivityInfo) getIntent().getSerializableExtra("shareActivityDisplayed");
			showNotice(shareActivity.buttonitem, "分享");
		}
	}

	@Override
	protected void onHeaderRightClick() {
		// This stays null on advertisement pages, so a header tap does nothing there.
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
