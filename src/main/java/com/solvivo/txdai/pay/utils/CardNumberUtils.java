package com.solvivo.txdai.pay.utils;

/**
 * 银行卡号的显示格式
 */
public class CardNumberUtils {

	/**
	 * Groups the card number by four characters with a space between, as the card number fields
	 * show it, e.g. "6222021234567890" gives "6222 0212 3456 7890"; null gives "".
	 */
	public static String format(String cardNumber) {
		if (cardNumber == null) {
			return "";
		}
		// (?=.) keeps a space off the end. 8 digits give "6222 0212", and 4 give "6222" with no
		// space after it.
		return cardNumber.replace(" ", "").replaceAll("(.{4})(?=.)", "$1 ");
	}
}
