/*
 * Stores an integer flag and a path string in the private preferences file "breakdown_exception",
 * read back through matching getters.
 */
package com.solvivo.txdai.manager;

import android.content.Context;
import android.content.SharedPreferences.Editor;

public class BreakdownExceptionManager {
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_THREE = 3;
	/**
	 * Sentinel that getFlag returns when no flag has been stored.
	 */
	public static final int FLAG_UNSET = -1;
	public static final String DEFAULT_PATH = "";
	private final String prefsName = "breakdown_exception";
	private Context context;
	
	public BreakdownExceptionManager(Context context) {
		this.context = context;
	}
	
	public void setFlag(int flag) {
		Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt("flag", flag);
		// commit writes to disk synchronously before returning.
		editor.commit();
	}
	
	public int getFlag() {
		// Returns FLAG_UNSET (-1) until setFlag has been called.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("flag", FLAG_UNSET);
	}

	public void setPath(String path) {
		Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("path", path);
		editor.commit();
	}
	
	public String getPath() {
		// Returns DEFAULT_PATH when no path was stored.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("path", DEFAULT_PATH);
	}
}
