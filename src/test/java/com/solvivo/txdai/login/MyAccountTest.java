/*
 * One test opens the account tab of the main screen with a balance of 1200.50 and a single 1000.00
 * investment that has been gathering for 75 days. It checks the figures shown, then opens the
 * assets screen, the security settings and the recharge guide.
 */
package com.solvivo.txdai.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.invest.AssetsManagementActivity;
import com.solvivo.txdai.activity.safetysetting.IdentificationActivity;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import standin.Store;

/** The account tab of the main screen for a logged-in user. */
public class MyAccountTest extends ScreenTestCase {

	@Test
	public void showsBalanceAndTotalsAndOpensItsScreens() {
		Store.Account account = loggedIn("1200.5");
		// Gathering for 75 days: two of its monthly interest payments (1000 at 10 % a year) are paid.
		invested(account, "0", "2103", "天下金 WG1612期", "1000.00", "1").put("time",
				Store.format("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis() - 75 * 86400000L)));
		app().getSettingManager().saveLockWord(account.id, "0124");
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.rb_account);
		waitFor(() -> main.findViewById(R.id.tv_usablemoney) != null && text(main, R.id.tv_usablemoney).length() > 0);

		assertEquals(account.phone, text(main, R.id.tv_name_account));
		assertEquals("1200.50", text(main, R.id.tv_usablemoney));
		// Net assets are the available 1200.50 plus the invested 1000.00.
		assertEquals("2200.50", text(main, R.id.tv_netassets));
		// Each monthly payment is 1000 × 10 % / 12 ≈ 8.33, and two of them give the 16.66 earned.
		assertEquals("16.66", text(main, R.id.tv_totalmade));
		GridView grid = (GridView) main.findViewById(R.id.igv_gridview);
		// Grid position 7 shows the account and security entry; the click on position 7 below
		// relies on this.
		assertEquals("账户与安全", ((TextView) grid.getAdapter().getView(7, null, grid)
				.findViewById(R.id.tv_functionName)).getText().toString());
		grid.performItemClick(null, 0, 0);
		next(main, AssetsManagementActivity.class);
		grid.performItemClick(null, 7, 7);
		next(main, SecuritySettingsActivity.class);

		// Recharge first checks the account: without a real name the guide leads to identification.
		click(main, R.id.ll_header_right);
		// The guide dialog is only polled for, because it appears after the account check has
		// answered.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.left_button) != null);
		confirmDialog();
		next(main, IdentificationActivity.class);
	}
}
