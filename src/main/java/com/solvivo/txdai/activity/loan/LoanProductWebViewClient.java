/*
 * Intercepts each link that the product detail page's web view opens. Links that pass the contains
 * check have a number cut out of them and shown in a confirmation dialog, whose listener places
 * the call; any other non-empty URL is loaded into the same web view.
 */
package com.solvivo.txdai.activity.loan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

class LoanProductWebViewClient extends WebViewClient {
	final LoanProductDetailActivity activity;

	LoanProductWebViewClient(LoanProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!StringUtils.isEmpty(url)) {
			if (url.contains("")) {
				String phone;
				// The number is the text between the first ":" and the last ",", or to the end
				// when there is no comma; for example "a:555,1" yields "555".
				if (url.contains(",")) {
					phone = url.substring(url.indexOf(":") + 1, url.lastIndexOf(","));
				} else {
					phone = url.substring(url.indexOf(":") + 1, url.length());
				}
				CommonUtils.showCommonDialog(activity, -1, "", "" + phone, "", "", new LoanProductCallPermissionListener(this, phone), 1);
			} else {
				activity.webView.loadUrl(url);
			}
		}
		// Returning true for every URL, empty ones included, tells the WebView the app handled it,
		// so an empty URL loads nothing.
		return true;
	}
}
