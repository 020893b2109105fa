package com.solvivo.txdai.util;

import android.content.Context;

import com.solvivo.txdai.api.NetworkUtil;

/**
 * First start-up step of TxdaiApp: reads the network environment and the app's version into
 * NetworkUtil, which the splash screen compares with the stored version before any request is
 * made.
 */
public class AppInitializer {
	private static AppInitializer instance;

	/**
	 * Lazily created on first use; synchronized so two threads can't each create their own
	 * instance.
	 */
	public static synchronized AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public void init(Context context) {
		NetworkUtil.initNetworkInfo();
	}
}
