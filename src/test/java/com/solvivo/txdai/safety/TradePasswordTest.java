/*
 * Tests the trade-password screen in its setting, changing and retrieving states, each needing a
 * code sent to the account's phone before OK is accepted. A test either reaches the screen through
 * the settings row or starts it directly with a state and the phone number, fills its password
 * rows, and then checks that the screen finishes and the password is stored, or which error toast
 * comes up while the stored password stays as it was.
 */
package com.solvivo.txdai.safety;

import static com.solvivo.txdai.safety.SecuritySettingsTest.icon;
import static com.solvivo.txdai.safety.SecuritySettingsTest.openSettings;
import static com.solvivo.txdai.safety.SecuritySettingsTest.verified;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.activity.safetysetting.TradePasswordSettingActivity;
import com.solvivo.txdai.login.ScreenTestCase;

import org.junit.Test;

import standin.Store;

/** Setting, changing and finding back the trade password, each with a code sent to the phone. */
public class TradePasswordTest extends ScreenTestCase {

	/**
	 * Each password row is a layout holding its own et_content field, so the field is looked up
	 * inside the row; that tells apart rows sharing that id.
	 */
	static void typeRow(Activity activity, int row, String text) {
		((EditText) activity.findViewById(row).findViewById(R.id.et_content)).setText(text);
	}

	/**
	 * Opens the trade-password screen directly in the given state, with the account's phone as the
	 * number the code goes to.
	 */
	static TradePasswordSettingActivity open(Store.Account account, int state) {
		return start(TradePasswordSettingActivity.class,
				new Intent().putExtra("state", state).putExtra("PhoneNumber", account.phone));
	}

	@Test
	public void setWithThePhonesCodeShowsOnTheSettings() {
		Store.Account account = verified();
		// Clearing the trade password makes the settings flag brown and makes the row open the
		// screen for a first setting.
		account.tradePassword = "";
		SecuritySettingsActivity settings = openSettings();
		assertEquals(R.drawable.brown_icon, icon(settings, R.id.iv_tradepwd_flag));
		click(settings, R.id.ll_tradepwd);
		TradePasswordSettingActivity trade = next(settings, TradePasswordSettingActivity.class);
		// The code is requested before it is typed, so there is a sent code for the phone to
		// match.
		click(trade, R.id.btn_achieve_code);
		type(trade, R.id.et_verify_code, code(account.phone));
		typeRow(trade, R.id.layout_trade_psw, "trade_456");
		typeRow(trade, R.id.layout_trade_psw_re, "trade_456");
		click(trade, R.id.btn_ok);
		waitFor(trade::isFinishing);

		assertEquals("trade_456", account.tradePassword);
		assertEquals(R.drawable.green_icon, icon(openSettings(), R.id.iv_tradepwd_flag));
	}

	@Test
	public void wrongCodeWrongOldPasswordOrAnotherIdNumberAreRefused() {
		Store.Account account = verified();
		TradePasswordSettingActivity change = open(account, TradePasswordSettingActivity.STATE_CHANGE);
		// The old password is one character off the verified "trade123".
		typeRow(change, R.id.layout_trade_psw_original, "trade124");
		typeRow(change, R.id.layout_trade_psw_new, "trade456");
		typeRow(change, R.id.layout_trade_psw_re_new, "trade456");
		// No code has been requested yet, so the first submit is refused for the code; only with
		// the real code does the old-password error come up.
		type(change, R.id.et_verify_code, "000000");
		click(change, R.id.btn_ok);
		waitForToast("验证码错误");
		click(change, R.id.btn_achieve_code);
		type(change, R.id.et_verify_code, code(account.phone));
		click(change, R.id.btn_ok);
		waitForToast("原交易密码错误");

		TradePasswordSettingActivity retrieve = open(account, TradePasswordSettingActivity.STATE_RETRIEVE);
		// This ID number differs from the verified account's, so retrieval is refused even with a
		// valid code.
		typeRow(retrieve, R.id.layout_byid_idcardnum, "110101199003071233");
		typeRow(retrieve, R.id.layout_byid_newpwd, "trade456");
		typeRow(retrieve, R.id.layout_byid_ensurepsw, "trade456");
		click(retrieve, R.id.btn_achieve_code);
		type(retrieve, R.id.et_verify_code, code(account.phone));
		click(retrieve, R.id.btn_ok);
		waitForToast("身份证号与实名认证信息不符");
		// After both refusals the stored password is still the one verified() set.
		assertEquals("trade123", account.tradePassword);
	}
}
