package cn.sharesdk.framework.b;

import android.content.Context;

/**
 * Stand-in for the share SDK's resource helper (see cn.sharesdk.framework.Platform), under the
 * name its caller uses.
 */
public class b {
	/** The id of the app's string of this name, 0 when there is none. */
	public static int b(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
