/*
 * Registration is tested as a chain of screens: login, register with phone and code, set login
 * password, then back. The returned results make the login screen go on to set a gesture lock. The
 * second test checks refusals. An empty phone is refused at once, a malformed or already
 * registered phone after a wait, and a four-character password.
 */
package com.solvivo.txdai.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.SettingLockWordsActivity;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.activity.login.RegisterActivity;
import com.solvivo.txdai.activity.safetysetting.SetLoginCodeActivity;

import org.junit.Test;

import standin.Store;

/** Registration from the login screen: phone, text-message code, then the login password. */
public class RegisterTest extends ScreenTestCase {

	@Test
	public void newPhoneRegistersWithItsCodeSetsPasswordAndIsLoggedIn() {
		CommomLoginActivity login = start(CommomLoginActivity.class, new Intent().putExtra("isIndex", true));
		click(login, R.id.tv_register_account);
		RegisterActivity register = next(login, RegisterActivity.class);
		String phone = newPhone();
		type(register, R.id.et_dynamic_login_tel, phone);
		click(register, R.id.btn_code_verify);
		// code() waits until service.store has recorded a code for this phone, so the code is
		// typed only after the request has gone out.
		type(register, R.id.et_dynamic_login_code, code(phone));
		click(register, R.id.btn_sub);
		// Submitting is asynchronous; the password screen is looked for only after the register
		// screen has started something.
		waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

		SetLoginCodeActivity password = next(register, SetLoginCodeActivity.class);
		type(password, R.id.et_new_code, "abc12345");
		type(password, R.id.et_new_code_second, "abc12345");
		click(password, R.id.btn_sub);
		waitFor(password::isFinishing);
		// The password screen's result goes back to the register screen by hand, which is what
		// lets the register screen finish.
		returnTo(register, password);

		// service.store keeps the password as typed, so it can be compared directly.
		Store.Account account = service.store.accountByPhone(phone);
		assertEquals("abc12345", account.password);
		assertEquals(account.id, app().userId);
		assertEquals(account.id, app().getLoginInfoManager().getUid());
		assertTrue(register.isFinishing());
		// Logged in without a gesture lock yet: the login screen goes on to set one.
		returnTo(login, register);
		next(login, SettingLockWordsActivity.class);
	}

	@Test
	public void emptyMalformedOrTakenPhoneAndShortPasswordAreRefused() {
		RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("isRegister", true));
		click(register, R.id.btn_code_verify);
		// The empty check answers without waiting, so the toast is read at once; the later
		// refusals are polled for.
		assertEquals("手机号不能为空", toast());
		type(register, R.id.et_dynamic_login_tel, "12345");
		click(register, R.id.btn_code_verify);
		waitForToast("请输入正确的手机号");
		// The phone is registered in service.store in advance with an empty password, so the app
		// must see it as taken.
		Store.Account taken = service.store.register(newPhone(), "");
		type(register, R.id.et_dynamic_login_tel, taken.phone);
		click(register, R.id.btn_code_verify);
		waitForToast("该手机号已注册");
		// No code is stored for the taken phone, so the refusal came before any code was sent.
		assertNull(service.store.codes.get(taken.phone));

		SetLoginCodeActivity password = start(SetLoginCodeActivity.class,
				new Intent().putExtra("userid", taken.id).putExtra("isRegister", true));
		// "ab12" has four characters, below the 6 to 16 the toast asks for, so nothing is saved
		// and the password stays empty.
		type(password, R.id.et_new_code, "ab12");
		type(password, R.id.et_new_code_second, "ab12");
		click(password, R.id.btn_sub);
		assertEquals("请设置登录密码(6-16位英文字母和数字)", toast());
		assertEquals("", taken.password);
	}
}
