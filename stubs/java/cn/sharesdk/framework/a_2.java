package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the share SDK's action listener (see {@link Platform}), under the name its caller
 * uses: a share was cancelled, completed or failed.
 */
public interface a_2 {
	/** Cancelled. */
	void a(Platform platform, int action);

	/** Completed, with the platform's answer. */
	void a(Platform platform, int action, HashMap<String, Object> res);

	/** Failed. */
	void a(Platform platform, int action, Throwable t);
}
