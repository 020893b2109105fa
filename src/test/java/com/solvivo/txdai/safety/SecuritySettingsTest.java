/*
 * Checks what the security settings screen shows for a fully set account and which screens its
 * rows open, and holds the account-setup, screen-opening and icon-reading helpers that the phone
 * and trade-password tests import. Tests prepare the account first and only then open the screen,
 * since the screen reads the account when it loads.
 */
package com.solvivo.txdai.safety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.SettingLockWordsActivity;
import com.solvivo.txdai.activity.safetysetting.AlterLoginCodeActivity;
import com.solvivo.txdai.activity.safetysetting.PhoneBindingChangeActivity;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.activity.safetysetting.TradePasswordSettingActivity;
import com.solvivo.txdai.login.ScreenTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

/** The security settings screen: what is set, and the screens it opens. */
public class SecuritySettingsTest extends ScreenTestCase {

	/** A logged-in account with real name and trade password set. */
	static Store.Account verified() {
		// Fields are set on the account before any screen opens, so the settings screen reads them
		// on load.
		Store.Account account = loggedIn("0");
		account.realName = "张小三";
		account.idCard = "11010519491231002X";
		account.tradePassword = "trade123";
		return account;
	}

	/**
	 * Starts the settings screen and waits until the account name is filled, the sign that its
	 * data has loaded.
	 */
	static SecuritySettingsActivity openSettings() {
		SecuritySettingsActivity settings = start(SecuritySettingsActivity.class, new Intent());
		waitFor(() -> text(settings, R.id.tv_account_name).length() > 0);
		return settings;
	}

	/**
	 * Returns the resource id the image view's drawable was created from, read through
	 * Robolectric's shadow, so icons can be compared with R.drawable ids.
	 */
	static int icon(SecuritySettingsActivity settings, int id) {
		return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsWhatIsSetAndOpensTheScreensThatChangeIt() {
		Store.Account account = verified();
		SecuritySettingsActivity settings = openSettings();
		assertEquals(account.phone.substring(0, 3) + "****" + account.phone.substring(7), text(settings, R.id.tv_phone_content));
		// The real name is shown with its first character starred, and the ID number with only its
		// first two and last four characters kept.
		assertEquals("*小三", text(settings, R.id.tv_identity_flag));
		assertEquals("11*********002X", text(settings, R.id.tv_identity_content));
		// With phone, real name, trade and login passwords set but no bank card, the level icon is
		// h, the two password flags are green and the card flag is brown.
		assertEquals(R.drawable.h, icon(settings, R.id.iv_safelevel));
		assertEquals(R.drawable.green_icon, icon(settings, R.id.iv_tradepwd_flag));
		assertEquals(R.drawable.green_icon, icon(settings, R.id.iv_loginpwd_flag));
		assertEquals(R.drawable.brown_icon, icon(settings, R.id.iv_bank_card_flag));

		click(settings, R.id.ll_loginpwd);
		next(settings, AlterLoginCodeActivity.class);
		click(settings, R.id.ll_tradepwd);
		// With a trade password already set, the row opens the trade-password screen with state 2.
		assertEquals(2, next(settings, TradePasswordSettingActivity.class).getIntent().getIntExtra("state", 0));
		click(settings, R.id.ll_phone_binding);
		// Because the account has a phone, the phone row leads to the change screen.
		next(settings, PhoneBindingChangeActivity.class);
	}

	@Test
	public void gesturePasswordIsResetOnlyAfterTheLoginPassword() {
		verified();
		SecuritySettingsActivity settings = openSettings();
		click(settings, R.id.ll_logingesturepwd);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_password)).setText("wrong1");
		// The left button submits the typed password; a wrong one only toasts and starts nothing.
		dialog.findViewById(R.id.left_button).performClick();
		waitForToast("登录密码错误");

		click(settings, R.id.ll_logingesturepwd);
		// The first dialog is gone, so the new one is fetched again.
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_password)).setText("abc123");
		dialog.findViewById(R.id.left_button).performClick();
		// Only the right login password leads on to the gesture-lock screen, which starts
		// asynchronously.
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		next(settings, SettingLockWordsActivity.class);
	}
}
