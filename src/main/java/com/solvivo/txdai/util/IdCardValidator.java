package com.solvivo.txdai.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a mainland identity card number: 15 digits, or 17 digits and a check character; a known
 * province code, a real birth date that is not in the future, and for 18 characters the
 * ISO 7064 MOD 11-2 check character (X standing for 10).
 */
public class IdCardValidator {
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,";
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CHARS = "10X98765432";

	private final String number;

	public IdCardValidator(String number) {
		// Upper-casing lets a trailing x match the X check character.
		this.number = number == null ? "" : number.trim().toUpperCase();
	}

	public boolean isValid() {
		// Commas around each code stop false matches: without them "21" would be found inside
		// "1213".
		if (!StringUtils.isIdCardNumber(number) || !PROVINCES.contains("," + number.substring(0, 2) + ",")) {
			return false;
		}
		// A 15-digit number has a two-digit year, taken as 19xx; for example 800101 becomes
		// 19800101.
		String birth = number.length() == 15 ? "19" + number.substring(6, 12) : number.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient, so 19800230 is rejected instead of rolling into March.
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			if (date.after(new Date()) || birth.compareTo("1900") < 0) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		if (number.length() == 15) {
			return true;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (number.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum mod 11 indexes CHECK_CHARS; a remainder of 2 requires X.
		return CHECK_CHARS.charAt(sum % 11) == number.charAt(17);
	}
}
