/*
 * Logs in on the login screen against an account registered in the service's store, using
 * ScreenTestCase's start, type and click helpers. A right password finishes the screen with
 * RESULT_OK and records the account's id and phone in the app and its login info manager. A wrong
 * password shows the service's message, leaves userId empty and keeps the screen open.
 */
package com.solvivo.txdai.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.login.CommomLoginActivity;

import org.junit.Test;

import standin.Store;

/** Login with phone and password on the login screen. */
public class LoginTest extends ScreenTestCase {

	@Test
	public void phoneAndPasswordLogInAndGoBack() {
		Store.Account account = service.store.register(newPhone(), "abc12345");
		app().getSettingManager().saveLockWord(account.id, "0124");
		CommomLoginActivity login = start(CommomLoginActivity.class, new Intent());
		type(login, R.id.et_commom_login_account, account.phone);
		type(login, R.id.et_commom_login_code, "abc12345");
		click(login, R.id.btn_sub);
		// The screen finishes only after the service has answered, so the checks wait for that.
		waitFor(login::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(account.id, app().userId);
		assertEquals(account.id, app().getLoginInfoManager().getUid());
		assertEquals(account.phone, app().getLoginInfoManager().getAccount());
	}

	@Test
	public void wrongPasswordShowsTheServiceMessageAndStaysLoggedOut() {
		Store.Account account = service.store.register(newPhone(), "abc12345");
		CommomLoginActivity login = start(CommomLoginActivity.class, new Intent());
		type(login, R.id.et_commom_login_account, account.phone);
		type(login, R.id.et_commom_login_code, "abc12346");
		click(login, R.id.btn_sub);
		// The toast text comes from the service's answer to the wrong password.
		waitForToast("用户名或密码错误");
		assertEquals("", app().userId);
		assertFalse(login.isFinishing());
	}
}
