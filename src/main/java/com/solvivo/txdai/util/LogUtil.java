package com.solvivo.txdai.util;

import android.util.Log;

import com.solvivo.txdai.AppConfig;

/**
 * The app's log output; writes to the Android log only while AppConfig.DEBUG is set. A null
 * message is written as "null".
 */
public class LogUtil {

	public static void logVerbose(String tag, String msg) {
		if (AppConfig.DEBUG) {
			// Log throws on a null message, hence String.valueOf.
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void logInfo(String tag, String msg) {
		if (AppConfig.DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void logWarn(String tag, String msg) {
		if (AppConfig.DEBUG) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void logError(String tag, String msg) {
		if (AppConfig.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
