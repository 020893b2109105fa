/*
 * Keeps app settings in three private preferences files: the push message switch, lock words
 * stored under caller-given keys, and first-open flags.
 */
package com.solvivo.txdai.manager;

import android.content.Context;
import android.content.SharedPreferences.Editor;

public class SettingManager {
	public static final String PREF_PUSH_MESSAGE = "setting_push_message";
	private Context context;
	
	public SettingManager(Context context) {
		this.context = context;
	}
	
	public void setPush(Boolean isPush) {
		Editor editor = context.getSharedPreferences(PREF_PUSH_MESSAGE, Context.MODE_PRIVATE).edit();
		editor.putBoolean("isPush", isPush);
		editor.commit();
	}
	
	public Boolean getPush() {
		// Push defaults to off when never set.
		return context.getSharedPreferences(PREF_PUSH_MESSAGE, Context.MODE_PRIVATE).getBoolean("isPush", false);
	}
	
	public void saveLockWord(String key, String word) {
		Editor editor = context.getSharedPreferences("lock_words", Context.MODE_PRIVATE).edit();
		editor.putString(key, word);
		editor.commit();
	}
	
	public String getLockWord(String key) {
		// Unknown keys return an empty string.
		return context.getSharedPreferences("lock_words", Context.MODE_PRIVATE).getString(key, "");
	}
	
	public void markFirstOpenDone() {
		Editor editor = context.getSharedPreferences("first_open", Context.MODE_PRIVATE).edit();
		editor.putBoolean("isfirst", false);
		editor.commit();
	}

	public boolean isFirstOpen() {
		// True until markFirstOpenDone has stored false.
		return context.getSharedPreferences("first_open", Context.MODE_PRIVATE).getBoolean("isfirst", true);
	}
	
	/**
	 * Shares the "first_open" file with the global flag, so the key "isfirst" would change
	 * isFirstOpen too.
	 */
	public void markFirstOpenFor(String key) {
		Editor editor = context.getSharedPreferences("first_open", Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, false);
		editor.commit();
	}
	
	public boolean isFirstOpenFor(String key) {
		// Each key reads true until markFirstOpenFor has been called with it.
		return context.getSharedPreferences("first_open", Context.MODE_PRIVATE).getBoolean(key, true);
	}
}
