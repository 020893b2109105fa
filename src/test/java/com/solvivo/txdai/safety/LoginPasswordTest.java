/*
 * Three ways of reaching a login password are tested. It can be changed in the settings, which
 * needs the old one; it can be found back from the login screen with a code sent to the phone; or
 * it can be set from the settings when the account has none. openSettings and icon come from
 * SecuritySettingsTest, and account.password is checked after each screen finishes.
 */
package com.solvivo.txdai.safety;

import static com.solvivo.txdai.safety.SecuritySettingsTest.icon;
import static com.solvivo.txdai.safety.SecuritySettingsTest.openSettings;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.activity.safetysetting.AlterLoginCodeActivity;
import com.solvivo.txdai.activity.safetysetting.FindLoginCodeActivity;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.activity.safetysetting.SetLoginCodeActivity;
import com.solvivo.txdai.login.ScreenTestCase;

import org.junit.Test;

import standin.Store;

/** Changing, finding back and setting the login password. */
public class LoginPasswordTest extends ScreenTestCase {

	@Test
	public void changeNeedsTheOldPassword() {
		Store.Account account = loggedIn("0");
		SecuritySettingsActivity settings = openSettings();
		click(settings, R.id.ll_loginpwd);
		AlterLoginCodeActivity alter = next(settings, AlterLoginCodeActivity.class);
		// "abc124" is a wrong old password. The retry with "abc123" is accepted, so that is this
		// account's password.
		type(alter, R.id.et_old_code, "abc124");
		type(alter, R.id.et_new_code, "newpass1");
		type(alter, R.id.et_new_code_second, "newpass1");
		click(alter, R.id.btn_sub);
		waitForToast("原登录密码错误");
		type(alter, R.id.et_old_code, "abc123");
		click(alter, R.id.btn_sub);
		waitFor(alter::isFinishing);
		assertEquals("newpass1", account.password);
	}

	@Test
	public void forgottenPasswordIsResetWithTheCodeSentToThePhone() {
		// The account is registered but not logged in, since finding a password starts from the
		// login screen.
		Store.Account account = service.store.register(newPhone(), "abc123");
		CommomLoginActivity login = start(CommomLoginActivity.class, new Intent());
		click(login, R.id.tv_find_password);
		FindLoginCodeActivity find = next(login, FindLoginCodeActivity.class);
		type(find, R.id.et_login_tel, account.phone);
		click(find, R.id.btn_code_verify);
		String code = code(account.phone);
		type(find, R.id.et_login_code, "000000");
		type(find, R.id.et_new_code, "newpass1");
		type(find, R.id.et_new_code_second, "newpass1");
		click(find, R.id.btn_sub);
		waitForToast("验证码错误");
		type(find, R.id.et_login_code, code);
		click(find, R.id.btn_sub);
		waitFor(find::isFinishing);
		assertEquals("newpass1", account.password);
	}

	@Test
	public void accountWithoutLoginPasswordSetsOneFromTheSettings() {
		Store.Account account = loggedIn("0");
		// With an empty password, the settings show the brown flag and the entry opens the set
		// screen instead of the change screen.
		account.password = "";
		SecuritySettingsActivity settings = openSettings();
		assertEquals(R.drawable.brown_icon, icon(settings, R.id.iv_loginpwd_flag));
		click(settings, R.id.ll_loginpwd);
		SetLoginCodeActivity set = next(settings, SetLoginCodeActivity.class);
		type(set, R.id.et_new_code, "first123");
		type(set, R.id.et_new_code_second, "first123");
		click(set, R.id.btn_sub);
		waitFor(set::isFinishing);
		assertEquals("first123", account.password);
		// Settings are opened again, because the flag is read when the screen loads.
		assertEquals(R.drawable.green_icon, icon(openSettings(), R.id.iv_loginpwd_flag));
	}
}
