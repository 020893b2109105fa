package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share SDK's entry class (see {@link Platform}), under the name its callers
 * use: set-up, event log and the platform of a name.
 */
public class e {
	/** Sets the SDK up for the app; the stand-in needs nothing. */
	public static void a(Context ctx) {
	}

	/** Logs an event of the share screen, with the platform it concerns if any. */
	public static void a(int event, Platform platform) {
		System.out.println("[share stand-in] event " + event + (platform == null ? "" : " " + platform.getName()));
	}

	/** The platform of this name. */
	public static Platform b(Context ctx, String name) {
		return new Platform(name);
	}
}
