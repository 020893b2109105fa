/*
 * One test binds an address, refusing one without a dot in its domain. It then changes the address
 * with a code sent to the bound phone, first refusing a wrong code. account.email shows each saved
 * step.
 */
package com.solvivo.txdai.safety;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.safetysetting.BindMailboxActivity;
import com.solvivo.txdai.activity.safetysetting.ReviseMailboxActivity;
import com.solvivo.txdai.login.ScreenTestCase;

import org.junit.Test;

import standin.Store;

/** Binding an e-mail address and changing it with a code sent to the bound phone. */
public class EmailTest extends ScreenTestCase {

	@Test
	public void addressIsBoundThenChangedWithThePhonesCode() {
		Store.Account account = loggedIn("0");
		BindMailboxActivity bind = start(BindMailboxActivity.class, new Intent());
		type(bind, R.id.et_mailbox, "wang@example");
		click(bind, R.id.btn_ok);
		assertEquals("邮箱格式不正确", toast());
		type(bind, R.id.et_mailbox, "wang@example.com");
		click(bind, R.id.btn_ok);
		waitFor(bind::isFinishing);
		assertEquals("wang@example.com", account.email);

		ReviseMailboxActivity revise = start(ReviseMailboxActivity.class,
				new Intent().putExtra("phonenumber", account.phone).putExtra("email", account.email));
		// The old address keeps the first two characters of its name part and shows four
		// asterisks, so "wang" becomes "wa****".
		assertEquals("wa****@example.com", text(revise, R.id.tv_old_email_numeber));
		click(revise, R.id.btn_phonechange_security_code);
		// The code is read right after the send click, because code() waits until service.store
		// holds one for this phone.
		String code = code(account.phone);
		type(revise, R.id.et_new_eamil_number, "li@example.com");
		type(revise, R.id.et_phonechange_security_code, "000000");
		click(revise, R.id.btn_email_change_ok);
		waitForToast("验证码错误");
		type(revise, R.id.et_phonechange_security_code, code);
		click(revise, R.id.btn_email_change_ok);
		waitFor(revise::isFinishing);
		assertEquals("li@example.com", account.email);
	}
}
