/*
 * The assets screen is tested with investments of three kinds: status "revoked" is left out of
 * every total. assets() starts the screen and returns once net assets are shown, so assertions see
 * loaded figures. The tests check the totals, the record lists each row opens, withdrawing without
 * a real name, and recharge once name, ID number and trade password are set.
 */
package com.solvivo.txdai.records;

import static com.solvivo.txdai.records.InvestRecordsTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.invest.AssetsManagementActivity;
import com.solvivo.txdai.activity.invest.InvestRecordListActivity;
import com.solvivo.txdai.activity.recharge.RechargeAboutMoneyInfoActivity;
import com.solvivo.txdai.activity.safetysetting.IdentificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

/** The assets screen of "my account": its totals and where it leads. */
public class AssetsTest extends AppTestCase {
	static AssetsManagementActivity assets() {
		AssetsManagementActivity activity = Robolectric.buildActivity(AssetsManagementActivity.class,
				new Intent(TxdaiApp.getInstance(), AssetsManagementActivity.class)).setup().get();
		waitFor(() -> !text(activity, R.id.tv_netassets).isEmpty());
		return activity;
	}

	@Test
	public void showsTheTotalsAndOpensTheRecordsOfAKind() {
		Store.Account account = loggedIn("1000");
		// The first argument is the investment type, "0", "3" or "1"; the last is its status, and
		// this "revoked" one must count nowhere.
		invested(account, "0", "2103", "天下金 WG1612期", "800.00", "revoked");
		invested(account, "3", "3101", "定投宝 DT1701期", "2000.00", "0");
		invested(account, "1", "4101", "滨江花园3室2厅", "300.00", "1");
		AssetsManagementActivity activity = assets();

		// Net assets are the 1000 balance plus 2000 and 300; the revoked 800 is excluded.
		assertEquals("3300.00", text(activity, R.id.tv_netassets));
		// Financial assets are the two live investments, 2000 + 300.
		assertEquals("2300.00", text(activity, R.id.tv_financialassets));
		assertEquals("300.00", text(activity, R.id.tv_crowdfundinginvest));
		assertEquals("2000.00", text(activity, R.id.tv_investmenttreasure));
		// The type "0" row is hidden because its only investment is revoked.
		assertEquals(View.GONE, activity.findViewById(R.id.rl_my_worldgold).getVisibility());
		assertEquals("2000.00", text(activity, R.id.tv_surplusmoney));
		assertEquals("1000.00", text(activity, R.id.tv_crowdfundingcount));

		activity.findViewById(R.id.rl_my_investmenttreasure).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InvestRecordListActivity.class.getName(), next.getComponent().getClassName());
		// Each row opens the record list with its own type as depositstype: "3" here and "1" for
		// the reward row.
		assertEquals("3", next.getStringExtra("depositstype"));
		activity.findViewById(R.id.rl_assetmange_reward).performClick();
		assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("depositstype"));
	}

	@Test
	public void withdrawingAsksForTheRealNameFirst() {
		loggedIn("1000");
		AssetsManagementActivity activity = assets();

		activity.findViewById(R.id.tv_assetsmange_withdraw).performClick();
		confirm("请实名认证");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(IdentificationActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void rechargeOpensOnceTheChecksPass() {
		Store.Account account = loggedIn("1000");
		account.realName = "张三";
		account.idCard = "110101199001011234";
		// Real name, ID number and trade password are the three checks recharge passes before
		// opening.
		account.tradePassword = "123456";
		AssetsManagementActivity activity = assets();

		activity.findViewById(R.id.tv_assetsmange_recharge).performClick();
		// The checks answer asynchronously, so the started screen is polled for.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(RechargeAboutMoneyInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
