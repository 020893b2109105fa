/*
 * Shows a web page in an HCFDetailWebView, loading the URL from the "currentUrl" extra with
 * caching, app cache, database and DOM storage turned off. The "title" extra becomes the header
 * unless "paymenttitle" is set; in that case a TitleJsInterface named advertisementloantitle lets
 * the page send its own title, which HCFMessageHandler receives as message 1. Back and header
 * action 0 both finish the page, first opening MainActivity and selecting tab 500 when "update"
 * was set. showErrorView puts an error view with a retry button, handled by
 * HCFReloadClickListener, in front of the remaining content.
 */
package com.solvivo.txdai.activity.invest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.HCFDetailWebView;

public class HCFDetailWebviewActivity extends BaseActivity {
	HCFDetailWebView webView;
	Dialog loadingDialog;
	View errorView;
	boolean loadFailed;
	private String currentUrl = "";
	boolean paymentTitle = false;
	private boolean updateOnExit = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.hcf_detail_webview, 1);
		String title = getIntent().getStringExtra("title");
		paymentTitle = getIntent().getBooleanExtra("paymenttitle", false);
		updateOnExit = getIntent().getBooleanExtra("update", false);
		if (!paymentTitle) {
			showMessage(title);
		}
		currentUrl = getIntent().getStringExtra("currentUrl");
		initWebView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		trackPage();
	}

	private void initWebView() {
		webView = (HCFDetailWebView) findViewById(R.id.wv_content);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setDomStorageEnabled(false);
		webView.setWebViewClient(new HCFWebViewClient(this));
		webView.loadUrl(currentUrl);

		if (paymentTitle) {
			webView.addJavascriptInterface(
					new TitleJsInterface(), "advertisementloantitle");
		}
		webView.setWebChromeClient(new HCFWebChromeClient(this));
		loadingDialog = CommonUtils.showLoadingDialogWithText(context, "正在加载数据");
	}
	
	/**
	 * JavaScript bridge calls run on a WebView background thread, so the title is passed through
	 * this handler instead of being written to views directly.
	 */
	Handler messageHandler = new HCFMessageHandler(this);
	/**
	 * The script that HCFWebViewClient runs when a page finishes calls getAdverLoanInfoTitle to
	 * send the page's title.
	 */
	public class TitleJsInterface {
		// 网页脚本按方法名 getAdverLoanInfoTitle 回调标题
		@JavascriptInterface
		public void getAdverLoanInfoTitle(final String title) {
			// Empty titles and the "找不到网页" title are ignored, so such a page leaves the header
			// unchanged.
			if (StringUtils.isEmpty(title) || "找不到网页".equals(title))
				return;
			Message msg = new Message();
			// what = 1 marks a title message, and the title itself travels in obj.
			msg.what = 1;
			msg.obj = title;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * 为titlebar中其他元素添加点击事件
	 */
	@Override
	protected void onHeaderAction(int id) {
		switch (id) {
		case 0:
			// When update is set, MainActivity is started and tab 500 is selected before this page
			// finishes.
			if (updateOnExit) {
				startActivity(new Intent(this, MainActivity.class));
				selectTab(500);
			}
			finish();
			break;
		default:
			break;
		}
		// The base right-click handling runs after every header action, including ids other than
		// 0.
		super.onHeaderRightClick();
	}
	/**
	 * 实现回退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回按钮
			if (updateOnExit) {
				startActivity(new Intent(this, MainActivity.class));
				selectTab(500);
			}
			// finish() runs before the base handler, which still receives the key, and its result
			// is returned.
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void showErrorView() {
		createErrorView();
		LinearLayout parent = (LinearLayout) webView.getParent();
		// Removes children from the front until only one is left, then inserts the error view
		// first. The parent ends up holding the error view and the last of its original children.
		while (parent.getChildCount() > 1) {
			parent.removeViewAt(0);
		}
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		parent.addView(errorView, 0, params);
	}

	protected void createErrorView() {
		// Inflated only once; later calls reuse it and just make it visible again, so the retry
		// button keeps a single listener.
		if (errorView == null) {
			errorView = View.inflate(this, R.layout.activity_url_error, null);
			Button retryButton = (Button) errorView.findViewById(R.id.error_btn_refresh);
			retryButton.setOnClickListener(new HCFReloadClickListener(this));
		}
		errorView.setVisibility(View.VISIBLE);
	}
	
	private void trackPage() {
		// Reads the header text on each resume and tracks only the help-center and about-us
		// titles; any other title sends no event.
		if (layout.titleView.getText().toString().equals("帮助中心")) {
			AnalyticsUtil.trackEvent("更多", "帮助中心页");
		} else if (layout.titleView.getText().toString().equals("关于我们")) {
			AnalyticsUtil.trackEvent("更多", "关于我们页");
		}
	}

}
