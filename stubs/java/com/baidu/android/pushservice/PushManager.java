package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the push SDK's PushManager, a device service that can't be had here. It only
 * records whether push work was started or stopped, so that the push switch's
 * effect can be seen; no messages are delivered. Written from the app's calls only.
 */
public class PushManager {
	/** True between startWork and stopWork. */
	public static boolean working;

	public static void startWork(Context context, int loginType, String key) {
		working = true;
		System.out.println("[push stand-in] start work, key " + key);
	}

	public static void stopWork(Context context) {
		working = false;
		System.out.println("[push stand-in] stop work");
	}
}
