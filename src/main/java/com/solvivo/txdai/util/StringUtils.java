package com.solvivo.txdai.util;

import com.solvivo.txdai.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * String helpers: empty checks, input rules, number formats for rates and amounts, the request
 * signature hash and reading a response stream as text.
 */
public class StringUtils {
	/**
	 * Eleven digits in all, the first being 1; a "+86" prefix or any spaces do not match.
	 */
	private static final String REGEX_MOBILE = "^1\\d{10}$";
	private static final String REGEX_EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
	/** Chinese characters, with a middle dot allowed between the parts of a transcribed name. */
	private static final String REGEX_NAME = "^[\u4e00-\u9fa5][\u4e00-\u9fa5·]*[\u4e00-\u9fa5]$";
	/** 15 digits, or 17 digits and a check character (digit or X). */
	private static final String REGEX_ID_CARD = "^(\\d{15}|\\d{17}[\\dXx])$";

	/** True for null or "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True for null or "". */
	public static boolean isNullOrEmpty(String str) {
		return isEmpty(str);
	}

	/**
	 * MD5 of the UTF-8 bytes as 32 lower-case hex digits; ApiClient signs its requests with it.
	 */
	public static String hash(String str) {
		try {
			// getBytes with an encoding name declares UnsupportedEncodingException, which is an
			// IOException; that is why the second catch is here.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// The & 0xf drops the sign bits that >> copies from a negative byte: 0xAB is -85,
				// -85 >> 4 is -6, and -6 & 0xf is 10, the digit "a".
				hex.append(Character.forDigit((digest[i] >> 4) & 0xf, 16));
				hex.append(Character.forDigit(digest[i] & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it; a read failure becomes ApiException.
	 */
	public static String readText(InputStream in) throws ApiException {
		try {
			return readFully(in);
		} catch (IOException e) {
			throw new ApiException(e.toString(), e);
		}
	}

	/** Reads the whole stream as UTF-8 text and closes it. */
	public static String readFully(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			// The bytes are decoded once at the end, so a multi-byte character that spans two
			// 4096-byte reads stays whole.
			return bytes.toString("UTF-8");
		} finally {
			// The stream is closed even when a read throws.
			in.close();
		}
	}

	/** True when the whole string matches the regular expression; false for null. */
	public static boolean matches(String str, String regex) {
		// Pattern.matches compiles the expression on every call and must match the whole string,
		// not just a part of it.
		return str != null && Pattern.matches(regex, str);
	}

	public static boolean isAllDigits(String str) {
		return matches(str, AppConstants.REGEX_DIGITS);
	}

	/** Only ASCII letters, digits and underscores: no spaces or other symbols. */
	public static boolean isValidChars(String str) {
		return matches(str, AppConstants.REGEX_WORD_CHARS);
	}

	/** An 11-digit mainland mobile number starting with 1. */
	public static boolean isMobile(String str) {
		return matches(str, REGEX_MOBILE);
	}

	public static boolean isEmail(String str) {
		return matches(str, REGEX_EMAIL);
	}

	/** A name of at least two Chinese characters. */
	public static boolean isName(String str) {
		return matches(str, REGEX_NAME);
	}

	/** The form of an identity card number; IdCardValidator checks its content. */
	public static boolean isIdCardNumber(String str) {
		return matches(str, REGEX_ID_CARD);
	}

	/**
	 * A rate as text with at most the given decimals and no trailing zeros, without a percent
	 * sign: "12.50" gives "12.5", "0.00" gives "0". A trailing "%" in the value is ignored; a
	 * value that is not a number is returned as it is.
	 */
	public static String formatDecimal(String value, int decimals) {
		if (value == null) {
			return "";
		}
		String number = value.trim();
		if (number.endsWith("%")) {
			number = number.substring(0, number.length() - 1);
		}
		try {
			// With 2 decimals, "12.345" rounds half up to 12.35. "100.00" becomes "100" because
			// toPlainString is used, not "1E+2".
			BigDecimal decimal = new BigDecimal(number).setScale(decimals, RoundingMode.HALF_UP);
			return decimal.stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			// On failure the original text comes back, untrimmed and with any "%".
			return value;
		}
	}

	/** As formatDecimal, followed by "%": "12.50" gives "12.5%", "0.00" gives "0%". */
	public static String formatPercent(String value, int decimals) {
		return formatDecimal(value, decimals) + "%";
	}

	/** An amount with two decimals, e.g. 100 gives "100.00". */
	public static String formatAmount(BigDecimal amount) {
		// Rounding is half up: "2.345" gives "2.35".
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** A time as "yyyy-MM-dd HH:mm"; null gives "". */
	public static String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		return AppConstants.DateFormats.DATE_TIME_MINUTE.format(date);
	}

	/** The number as a float, 0 when it is empty or not a number. */
	public static float toFloat(String value) {
		try {
			// A null value also throws here, so it gives 0 as well.
			return Float.parseFloat(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The number without its decimals, 0 when it is empty or not a number: "75.5" gives 75. */
	public static int toInt(String value) {
		// The cast truncates toward zero: "-2.7" gives -2.
		return (int) toFloat(value);
	}

	/** The image address asking for a thumbnail of the given size. */
	public static String getThumbUrl(String url, int width, int height) {
		if (isEmpty(url)) {
			// Null or "" comes back unchanged.
			return url;
		}
		// When the address already has a query, "&" is used: "a.jpg?v=2" gives
		// "a.jpg?v=2&width=80&height=80".
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "width=" + width + "&height=" + height;
	}
}
