package com.solvivo.txdai.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request parameters that ApiClient sends: AES with the MD5 digest of the key
 * string as the key, carried as Base64 text. The service decrypts with the same key.
 */
public class CryptoUtils {
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String encrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
			byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
			// NO_WRAP keeps the text on one line, with no line break every 76 characters.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] decrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
			return cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
		} catch (Exception e) {
			// A wrong key or bad padding also ends here, as an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	private static SecretKeySpec keySpec(String key) throws Exception {
		// MD5 gives 16 bytes, so the key is AES-128 whatever the length of the string.
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
	}
}
