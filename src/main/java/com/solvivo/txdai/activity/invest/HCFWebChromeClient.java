/*
 * Hides the loading dialog once page progress reaches 90, and at that moment shows or hides the
 * error view according to loadFailed.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HCFWebChromeClient extends WebChromeClient {
	final HCFDetailWebviewActivity activity;
	
	HCFWebChromeClient(HCFDetailWebviewActivity activity) {
		this.activity = activity;
	}
	
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 90) {
			// The error view is updated only while the dialog is still showing, so later ticks
			// change nothing. For example, at 90 the dialog closes, and at 100 the check fails.
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
				if (activity.errorView != null) {
					if (activity.loadFailed) {
						activity.errorView.setVisibility(View.VISIBLE);
					} else {
						activity.errorView.setVisibility(View.GONE);
					}
				}
			}
		}
		super.onProgressChanged(view, newProgress);
	}
}
