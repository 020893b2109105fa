package com.solvivo.txdai.pay.utils;

/**
 * 银行卡号输入框的格式规则：每4位数字一组，以空格隔开
 */
public class BankCardNoUtils {

	/**
	 * The typed text in groups of four digits, e.g. "62220212" or "6222 02 12" give "6222 0212".
	 * Text holding anything but digits and spaces gives "xxx", which tells the caller to keep only
	 * the digits.
	 */
	public static String formatCardNo(String text) {
		String digits = text.replace(" ", "");
		// Empty text passes this check, since \d* matches nothing, and formats to "".
		if (!digits.matches("\\d*")) {
			return "xxx";
		}
		return CardNumberUtils.format(digits);
	}

	/**
	 * How reformatting moved the text at the cursor: 1 when the character at index differs between
	 * the two texts (a space came or went there), 3 when more spaces stand before index in the
	 * formatted text, 2 when fewer, 0 when nothing moved.
	 */
	public static int getCursorChangeType(String text, String formatText, int index) {
		// The bounds check keeps an index past the end of either text from throwing. Example:
		// "62220" against "6222 0" at index 4 compares '0' with ' ' and gives 1.
		if (index < text.length() && index < formatText.length()
				&& text.charAt(index) != formatText.charAt(index)) {
			return 1;
		}
		int before = countSpaces(text, index);
		int after = countSpaces(formatText, index);
		if (after > before) {
			return 3;
		}
		return after < before ? 2 : 0;
	}

	private static int countSpaces(String text, int end) {
		int count = 0;
		// Counts only up to the end of the shorter of index and text, so an index past the end is
		// allowed.
		for (int i = 0; i < Math.min(end, text.length()); i++) {
			if (text.charAt(i) == ' ') {
				count++;
			}
		}
		return count;
	}
}
