package com.solvivo.txdai;

import com.nostra13.universalimageloader.a.a.b.b;

/**
 * Cache file names come from String.hashCode, so different URIs that collide share one cache file.
 */
class HashFileNameGenerator extends b {
	final TxdaiApp app;

	HashFileNameGenerator(TxdaiApp app) {
		this.app = app;
	}

	@Override
	public String a(String imageUri) {
		// Negative hash codes keep their sign, for example "-123.jpg".
		return new StringBuilder(String.valueOf(String.valueOf(
				imageUri.hashCode()))).append(".jpg").toString();
	}
}
