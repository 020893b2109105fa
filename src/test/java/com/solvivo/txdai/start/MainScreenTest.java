/*
 * Covers the main screen's shell: tab switching from outside through CallbackManager, the account
 * tab sending a logged-out user to login, the two-step back key, and locating the city on start
 * when none is known. Each test opens MainActivity through open, so the screen is closed after the
 * test; the location test also resets the static city state it changes.
 */
package com.solvivo.txdai.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.api.NetworkUtil;
import com.solvivo.txdai.entity.Table_MyCity;
import com.solvivo.txdai.fragment.ListFragment;
import com.solvivo.txdai.fragment.MainFragment;
import com.solvivo.txdai.manager.CallbackManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import location.LocationService;

/** The main screen: its tabs, the account tab's login, the back key, the located city. */
public class MainScreenTest extends ScreenTestCase {

	@Test
	public void tabsSwapTheirFragmentsAndOtherScreensCanSwitchThem() {
		MainActivity main = open(MainActivity.class);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof MainFragment);

		// Another screen switches tabs through the shared CallbackManager listener. The fragment
		// swap is asynchronous, so the test waits for it, then checks that the matching radio
		// button is checked.
		CallbackManager.getInstance().getTabListener().switchTab(R.id.rb_investlist);
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof ListFragment);
		assertEquals(R.id.rb_investlist, main.tabGroup.getCheckedRadioButtonId());
	}

	@Test
	public void accountTabWithoutLoginOpensLoginAndStaysOnTheTab() {
		MainActivity main = open(MainActivity.class);
		// No account is logged in, so this tap does not show the account tab.
		main.findViewById(R.id.rb_account).performClick();

		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CommomLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Login is started for a result with request code 110 and isIndex set, and the home
		// fragment stays in place meanwhile.
		assertEquals(110, login.requestCode);
		assertTrue(login.intent.getBooleanExtra("isIndex", false));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof MainFragment);
	}

	@Test
	public void backGoesHomeFirstThenAsksBeforeExit() {
		MainActivity main = open(MainActivity.class);
		RadioGroup tabs = main.tabGroup;
		main.findViewById(R.id.rb_investlist).performClick();
		// From another tab, the first back only returns to the home tab and leaves the screen
		// open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(R.id.rb_main, tabs.getCheckedRadioButtonId());
		assertFalse(main.isFinishing());

		// On the home tab, back asks for confirmation, and only the dialog's left button finishes
		// the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出客户端？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
		assertFalse(main.isFinishing());
		ask.findViewById(R.id.left_button).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void locatesTheCityWhenNoneIsKnown() {
		// The static city is cleared so the screen finds none known and asks the location service,
		// set here to report 上海市.
		NetworkUtil.city = "";
		LocationService.setCity("上海市");
		try {
			open(MainActivity.class);
		} finally {
			LocationService.setCity(null);
		}
		// The located 上海市 is kept in NetworkUtil.city without its last character, but it is saved
		// whole in the city table.
		assertEquals("上海", NetworkUtil.city);
		assertEquals("上海市", TxdaiApp.getInstance().getDatabase().queryFirst(Table_MyCity.class).city);
		// Cleared again because the static value outlives the test.
		NetworkUtil.city = "";
	}
}
