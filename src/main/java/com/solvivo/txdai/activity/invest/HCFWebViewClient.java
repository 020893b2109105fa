/*
 * Tracks load errors on the crowdfunding detail page, reads the page title through a JavaScript
 * bridge when the activity asks for it, and takes over link handling. Errors set loadFailed, which
 * both this client and HCFWebChromeClient read to decide whether the error view shows. Links
 * either raise a call confirm dialog or load in the same web view.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

class HCFWebViewClient extends WebViewClient {
	final HCFDetailWebviewActivity activity;
	
	HCFWebViewClient(HCFDetailWebviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.loadFailed = true;
		activity.showErrorView();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.paymentTitle) {
			// This runs only when paymentTitle is set. The title reaches the activity only if a
			// JavaScript interface named advertisementloantitle is registered on the web view.
			activity.webView.loadUrl("javascript:window.advertisementloantitle.getAdverLoanInfoTitle(document.title);");
		}
		
		// Reasserts the error view after an error, since the page can still finish loading after
		// onReceivedError.
		if (activity.errorView != null && activity.loadFailed) {
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (StringUtils.isEmpty(url))
			return true;

		if (url.contains("")) {
			String phoneStr = "";
			
			// With a comma present, the number is the text between the first colon and the last
			// comma; otherwise it runs to the end. For example, "x:123,4" gives "123".
			if (url.contains(",")) {
				phoneStr = url.substring(url.indexOf(":") + 1,
						url.lastIndexOf(","));
			} else {
				phoneStr = url.substring(url.indexOf(":") + 1, url.length());
			}
			
			CommonUtils.showCommonDialog(activity, -1, "",
					""+phoneStr, "",
					"", new HCFCallPhoneDialogCallback(this, phoneStr), 1);
		} else {
			activity.webView.loadUrl(url);
		}

		// Returning true in every case stops the web view from loading the link itself.
		return true;
	}
}
