package com.solvivo.txdai.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvivo.txdai.AppConstants.IntentKeys;
import com.solvivo.txdai.entity.BannerItem;

/**
 * Reads and writes single values in the named preferences files: a missing string reads as ""
 * and a missing number as 0.
 */
public class SharedPreferencesUtils {
	private final Context context;

	public SharedPreferencesUtils(Context context) {
		this.context = context;
	}

	private SharedPreferences getPreferences(String fileName) {
		// MODE_PRIVATE: only this app can read the file, and the same name always gives the same
		// file.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public String getString(String fileName, String key) {
		return getPreferences(fileName).getString(key, "");
	}

	public void putString(String fileName, String key, String value) {
		// commit writes synchronously on the calling thread before returning.
		getPreferences(fileName).edit().putString(key, value).commit();
	}

	public long getLong(String fileName, String key) {
		return getPreferences(fileName).getLong(key, 0);
	}

	public void putLong(String fileName, String key, long value) {
		getPreferences(fileName).edit().putLong(key, value).commit();
	}

	/**
	 * The advert stored in the "advertisement" file: image address, link and page title.
	 */
	public BannerItem getAdvertisement() {
		// Never null: with nothing stored, all three fields are empty strings.
		BannerItem advert = new BannerItem();
		advert.imgurl = getString(IntentKeys.ADVERTISEMENT, IntentKeys.IMG_URL);
		advert.linkurl = getString(IntentKeys.ADVERTISEMENT, IntentKeys.LINK_URL);
		advert.pagetitle = getString(IntentKeys.ADVERTISEMENT, IntentKeys.PAGE_TITLE);
		return advert;
	}
}
