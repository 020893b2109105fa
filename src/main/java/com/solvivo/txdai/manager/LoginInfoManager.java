/*
 * Persists login details, each value in its own private preferences file named by a PREF constant
 * and read back as an empty string when absent.
 */
package com.solvivo.txdai.manager;

import android.content.Context;
import android.content.SharedPreferences.Editor;

public class LoginInfoManager {
	public static final String PREF_LOGIN_ACCOUNT = "login_account";
	public static final String PREF_LOGIN_TEL = "login_tel";
	public static final String PREF_USERNAME = "username";
	
	/**
	 * Both the file name and the key inside it are "uId".
	 */
	public static final String PREF_UID = "uId";
	public static final String PREF_PASSPORT_ID = "passport_id";
	private Context context;
	
	public LoginInfoManager(Context context) {
		this.context = context;
	}
	
	public void setAccount(String account) {
		Editor editor = context.getSharedPreferences(PREF_LOGIN_ACCOUNT, Context.MODE_PRIVATE).edit();
		editor.putString("account", account);
		// commit blocks until the value is written, so a following getter sees it.
		editor.commit();
	}
	
	public String getAccount() {
		return context.getSharedPreferences(PREF_LOGIN_ACCOUNT, Context.MODE_PRIVATE).getString("account", "");
	}
	
	public void setTel(String tel) {
		Editor editor = context.getSharedPreferences(PREF_LOGIN_TEL, Context.MODE_PRIVATE).edit();
		editor.putString("tel", tel);
		editor.commit();
	}
	
	public String getTel() {
		return context.getSharedPreferences(PREF_LOGIN_TEL, Context.MODE_PRIVATE).getString("tel", "");
	}
	
	public void setUid(String uid) {
		Editor editor = context.getSharedPreferences(PREF_UID, Context.MODE_PRIVATE).edit();
		editor.putString("uId", uid);
		editor.commit();
	}
	
	public String getUid() {
		return context.getSharedPreferences(PREF_UID, Context.MODE_PRIVATE).getString("uId", "");
	}
	
	public void setPassportId(String passportId) {
		Editor editor = context.getSharedPreferences(PREF_PASSPORT_ID, Context.MODE_PRIVATE).edit();
		// The file is "passport_id" but the key inside is "passportid"; setter and getter must
		// keep using the same key.
		editor.putString("passportid", passportId);
		editor.commit();
	}

	public String getPassportId() {
		return context.getSharedPreferences(PREF_PASSPORT_ID, Context.MODE_PRIVATE).getString("passportid", "");
	}
	
	/**
	 * Username uses the same name for both the file and the key.
	 */
	public void setUsername(String username) {
		Editor editor = context.getSharedPreferences(PREF_USERNAME, Context.MODE_PRIVATE).edit();
		editor.putString("username", username);
		editor.commit();
	}
	
	public String getUsername() {
		return context.getSharedPreferences(PREF_USERNAME, Context.MODE_PRIVATE).getString("username", "");
		
	}
	
	/**
	 * Clears only the file named by PREF_UID, so the stored uid goes away while account, tel,
	 * username and passport id stay.
	 */
	public void clearAll() {
		Editor editor = context.getSharedPreferences(PREF_UID, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
}
