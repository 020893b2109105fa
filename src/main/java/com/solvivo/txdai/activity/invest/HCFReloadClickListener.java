/*
 * Retries a failed crowdfunding page. It reloads the web view, shows the loading dialog if one
 * exists, and clears loadFailed so the progress callback hides the error view once loading nears
 * completion.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class HCFReloadClickListener implements OnClickListener {
	final HCFDetailWebviewActivity activity;
	
	HCFReloadClickListener(HCFDetailWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
		
		if (activity.loadingDialog != null) 
			activity.loadingDialog.show();
		
		activity.loadFailed = false;
	}
}
