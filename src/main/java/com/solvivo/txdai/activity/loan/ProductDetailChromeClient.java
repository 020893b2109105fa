/*
 * Closes the activity's loading dialog once the page reports at least 80 percent progress, before
 * loading ends. The null and showing checks make the later progress calls harmless.
 */
package com.solvivo.txdai.activity.loan;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView的Listener
 */
class ProductDetailChromeClient extends WebChromeClient {
	final LoanProductDetailActivity activity;

	ProductDetailChromeClient(LoanProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 80) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
		super.onProgressChanged(view, newProgress);
	}
}
