/*
 * Two tests of how a session ends, driven through real screens. In one, the user presses exit in
 * the security settings and confirms the dialog. In the other, the account is removed from
 * service.store, so the service refuses the next request; the test name ties this to answer 105.
 * Both check that app().userId and the login info manager's uid end up as empty strings.
 */
package com.solvivo.txdai.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.activity.safetysetting.AlterLoginCodeActivity;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.Store;

/** Logging out from the security settings, and being logged out by the service (105). */
public class LogoutTest extends ScreenTestCase {

	@Test
	public void exitClearsTheSessionAndScreensOfTheOldUserClose() {
		loggedIn("0");
		// Set up before the logout, this screen stands for a screen of the old user that is still
		// open underneath.
		ActivityController<AlterLoginCodeActivity> earlier = Robolectric.buildActivity(AlterLoginCodeActivity.class).setup();
		SecuritySettingsActivity settings = start(SecuritySettingsActivity.class, new Intent());
		// Waiting for the account name ensures the settings screen has finished loading before
		// exit is pressed.
		waitFor(() -> text(settings, R.id.tv_account_name).length() > 0);
		click(settings, R.id.btn_exit);
		confirmDialog();

		assertTrue(settings.isFinishing());
		assertEquals("", app().userId);
		assertEquals("", app().getLoginInfoManager().getUid());
		assertFalse(earlier.get().isFinishing());
		// The earlier screen reacts to the ended session only when it comes back to the front, so
		// this pause and resume is what makes it finish.
		earlier.pause().resume();
		assertTrue(earlier.get().isFinishing());
	}

	@Test
	public void answer105ClearsTheSessionGoesHomeAndOffersTheLoginScreen() {
		Store.Account account = loggedIn("0");
		app().getSettingManager().saveLockWord(account.id, "0124");
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.rb_account);
		waitFor(() -> main.findViewById(R.id.tv_usablemoney) != null && text(main, R.id.tv_usablemoney).length() > 0);
		// Once the account is gone, the next request made for its id fails; grid item 7 is the
		// account and security entry, as MyAccountTest checks.
		service.store.accounts.remove(account.id);
		GridView grid = (GridView) main.findViewById(R.id.igv_gridview);
		grid.performItemClick(null, 7, 7);
		SecuritySettingsActivity settings = next(main, SecuritySettingsActivity.class);
		// The logout follows the refused answer asynchronously, so the test polls for it instead
		// of asserting at once.
		waitFor(() -> app().userId.isEmpty());
		assertEquals("", app().getLoginInfoManager().getUid());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_main)).isChecked());
		confirmDialog();
		next(settings, CommomLoginActivity.class);
	}
}
