package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Stand-in for a platform of the share SDK, a sign-in service that can't be had here. share()
 * keeps the request as the last one shared and reports the outcome to the action listener on the
 * main thread: complete when there is a text or a link to share, an error when there is neither.
 * Written from the app's calls only.
 */
public class Platform {
	/** The action code reported for a share. */
	public static final int ACTION_SHARE = 9;

	/** The fields of the last share handed to a platform, with "platform" naming it. */
	public static HashMap<String, Object> lastShare;

	private final String name;
	private a_2 listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** True turns off single sign-on through the platform's own client; the stand-in has none. */
	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(a_2 listener) {
		this.listener = listener;
	}

	public void share(final HashMap<String, Object> params) {
		lastShare = new HashMap<String, Object>(params);
		lastShare.put("platform", name);
		System.out.println("[share stand-in] " + name + ": " + params);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (isEmpty(params.get("text")) && isEmpty(params.get("url"))) {
					listener.a(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
				} else {
					listener.a(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}

	private static boolean isEmpty(Object value) {
		return value == null || TextUtils.isEmpty(value.toString());
	}
}
