package com.solvivo.txdai.util;

import android.content.Context;

/**
 * Event and page tracking for the analytics service. That service and its SDK are not available
 * here, so this stand-in only writes each event to the log (LogUtil), from the time TxdaiApp
 * creates it on start.
 */
public class AnalyticsUtil {
	private static final String TAG = "analytics";
	/**
	 * This is static and set only by the constructor. Events tracked before any instance exists
	 * are dropped.
	 */
	private static boolean started;

	public AnalyticsUtil(Context context) {
		started = true;
		LogUtil.logInfo(TAG, "started for " + context.getPackageName());
	}

	public static void trackEvent(String category, String action) {
		track("event", category, action, null);
	}

	public static void trackEventWithLabel(String category, String action, String label) {
		track("event", category, action, label);
	}

	public static void trackPage(String category, String page) {
		track("page", category, page, null);
	}

	private static void track(String kind, String category, String action, String label) {
		// Does nothing until the constructor has run once.
		if (started) {
			LogUtil.logInfo(TAG, kind + ": " + category + " / " + action
					+ (label == null ? "" : " / " + label));
		}
	}
}
