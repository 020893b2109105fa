/*
 * Names disk-cached images by the decimal hash code of their URI with ".jpg" appended.
 */
package com.solvivo.txdai;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

class HashFileNameGenerator extends HashCodeFileNameGenerator {
	final TxdaiApp app;

	HashFileNameGenerator(TxdaiApp app) {
		this.app = app;
	}

	@Override
	public String generate(String imageUri) {
		// String.hashCode can be negative, which gives names like "-42.jpg". Different URIs with
		// equal hashes map to the same file.
		return new StringBuilder(String.valueOf(String.valueOf(
				imageUri.hashCode()))).append(".jpg").toString();
	}
}
