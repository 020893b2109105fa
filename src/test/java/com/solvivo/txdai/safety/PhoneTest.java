/*
 * Drives the phone-binding screens through the security settings for account "0". Each test
 * reaches the binding screen from the settings row, asks for a code for a fresh number, submits
 * it, and waits for the screen to finish before checking the phone stored on the account. Whether
 * the row opens the bind screen or the change screen follows from whether the account already has
 * a phone.
 */
package com.solvivo.txdai.safety;

import static com.solvivo.txdai.safety.SecuritySettingsTest.openSettings;
import static org.junit.Assert.assertEquals;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.safetysetting.PhoneBindingActivity;
import com.solvivo.txdai.activity.safetysetting.PhoneBindingChangeActivity;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.login.ScreenTestCase;

import org.junit.Test;

import standin.Store;

/** Binding a phone to an account without one, and moving the binding to another phone. */
public class PhoneTest extends ScreenTestCase {

	@Test
	public void accountWithoutPhoneBindsOneWithItsCode() {
		Store.Account account = loggedIn("0");
		// An empty phone is what makes the settings row open the bind screen below; with a phone
		// set, the same row opens the change screen instead.
		account.phone = "";
		SecuritySettingsActivity settings = openSettings();
		click(settings, R.id.ll_phone_binding);
		PhoneBindingActivity bind = next(settings, PhoneBindingActivity.class);
		String phone = newPhone();
		type(bind, R.id.et_phone_number, phone);
		// The code is requested before code(phone) is typed, so the screen has sent a code for
		// that number to check against.
		click(bind, R.id.btn_get_security_code);
		type(bind, R.id.et_security_code, code(phone));
		click(bind, R.id.btn_phonebinding_ok);
		waitFor(bind::isFinishing);

		assertEquals(phone, account.phone);
		// Settings are opened again so the row is read fresh; for an 11-digit number such as
		// 13800001234 the expected text keeps the first three and last four digits: 138****1234.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(openSettings(), R.id.tv_phone_content));
	}

	@Test
	public void changeNeedsTheLoginPasswordAndTheNewPhonesCode() {
		Store.Account account = loggedIn("0");
		String old = account.phone;
		SecuritySettingsActivity settings = openSettings();
		click(settings, R.id.ll_phone_binding);
		PhoneBindingChangeActivity change = next(settings, PhoneBindingChangeActivity.class);
		assertEquals(old.substring(0, 3) + "****" + old.substring(7), text(change, R.id.tv_old_phone_numeber));
		String phone = newPhone();
		type(change, R.id.et_new_phone_number, phone);
		click(change, R.id.btn_phonechange_security_code);
		// The valid code is taken right after the request and before the wrong one is tried, and
		// the login password stays in its field for the second submit.
		String code = code(phone);
		type(change, R.id.et_loginpwd, "abc123");
		type(change, R.id.et_phonechange_security_code, "000000");
		click(change, R.id.btn_phone_change_ok);
		// With a wrong code the screen stays open and shows the code error; only the retry with
		// the real code finishes it.
		waitForToast("验证码错误");
		type(change, R.id.et_phonechange_security_code, code);
		click(change, R.id.btn_phone_change_ok);
		waitFor(change::isFinishing);
		assertEquals(phone, account.phone);
	}
}
