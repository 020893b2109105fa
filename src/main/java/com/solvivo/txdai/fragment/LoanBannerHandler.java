/*
 * Advances the loan banner one page each time message 99 arrives. This runs on the thread whose
 * Looper the handler was created with, and pendingCount serves as the pager position.
 */
package com.solvivo.txdai.fragment;

import android.os.Handler;
import android.os.Message;

class LoanBannerHandler extends Handler {
	final LoanFragment fragment;
	

	LoanBannerHandler(LoanFragment fragment) {
		super();
		this.fragment = fragment;
	}


    @Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 99:
			// advance the banner to the next page
			fragment.pendingCount ++;
			fragment.headPicPager.setCurrentItem(fragment.pendingCount);
			break;
		}
	}
	
}
