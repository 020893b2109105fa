package com.solvivo.txdai.util;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.ApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends usage statistics in the background: which page was opened or which action was taken, with
 * the user's id, to the service's statistics endpoint. The answer is not read and a failure is
 * only logged.
 */
public class BackgroundRequests {
	/**
	 * One thread sends the reports one at a time, in the order postMessage queued them.
	 */
	private static final ExecutorService sender = Executors.newSingleThreadExecutor();

	/** Reports the page or action with the given name. */
	public static void postMessage(String pageName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "Statistics");
		params.put("pagename", pageName);
		// The user id is read when the report is queued, not when it is sent.
		params.put("userid", TxdaiApp.getInstance().userId);
		sender.execute(new StatisticsSender(params));
	}

	private static class StatisticsSender implements Runnable {
		private final Map<String, String> params;

		StatisticsSender(Map<String, String> params) {
			this.params = params;
		}

		@Override
		public void run() {
			try {
				ApiService.sendRequestQuiet(params);
			} catch (Exception e) {
				LogUtil.logWarn("statistics", e.getMessage());
			}
		}
	}
}
