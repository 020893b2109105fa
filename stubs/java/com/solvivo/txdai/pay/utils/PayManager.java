package com.solvivo.txdai.pay.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the payment plug-in, a billing service that can't be had here. It takes the order
 * message and answers through the caller's handler as the plug-in does when it closes: always
 * unpaid, as if the user left the plug-in without paying. It charges nothing.
 */
public class PayManager {
	private static final PayManager instance = new PayManager();

	/** The last order message handed in. */
	public String lastOrder;

	public static PayManager getInstance() {
		return instance;
	}

	/** Answers the message what on the handler, its data holding result and message. */
	public boolean startPay(String info, Handler handler, int what, Activity activity,
			boolean testServer) {
		lastOrder = info;
		Message message = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString("result", "unpaid");
		data.putString("message", "支付未完成");
		message.setData(data);
		handler.sendMessage(message);
		return true;
	}
}
