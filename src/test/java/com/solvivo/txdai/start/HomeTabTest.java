/*
 * Checks the home tab of the main screen once its banners and products have loaded. It covers the
 * products listed, the screens started by tapping the banner, the safety entry and a world-gold
 * row, and the login button that turns into recharge after a login result. Started screens are
 * read from the Robolectric shadow's queue, one per click.
 */
package com.solvivo.txdai.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.activity.invest.WorldGoldDetailActivity;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.entity.WorldGoldInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The home tab: products, banners and entries from the stand-in, and where they lead. */
public class HomeTabTest extends ScreenTestCase {

	/**
	 * Opens the main screen and waits until the banner pager has an adapter and the loading cover
	 * is hidden, so products and banners are on screen before a test acts.
	 */
	private MainActivity home() {
		MainActivity main = open(MainActivity.class);
		waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_head_pic)).getAdapter() != null
				&& main.findViewById(R.id.process_page_bg).getVisibility() != android.view.View.VISIBLE);
		return main;
	}

	@Test
	public void showsProductsAndBannersAndOpensWhatIsTapped() {
		MainActivity main = home();
		assertTrue(texts(main).containsAll(java.util.Arrays.asList("天下金 WG1701期", "天下金 WG1702期",
				"天下金 WG1612期", "定投宝 DT1701期", "定投宝 DT1702期", "消费贷款")));
		// The view group holds exactly two children.
		assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_viewgroup)).getChildCount());

		((ViewPager) main.findViewById(R.id.vp_head_pic)).getChildAt(0).performClick();
		// getNextStartedActivity takes the intent off the queue, so each later check reads the
		// screen started by the click just before it.
		Intent banner = shadowOf(main).getNextStartedActivity();
		assertEquals(HCFDetailWebviewActivity.class.getName(), banner.getComponent().getClassName());
		// The banner opens a web page whose URL lies under the service's activity path.
		assertTrue(banner.getStringExtra("currentUrl").startsWith(service.baseUrl() + "activity/"));

		main.findViewById(R.id.ll_homesafe).performClick();
		assertEquals("安全保障", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

		ListView gold = (ListView) main.findViewById(R.id.txjin_list);
		// Tapping the first world-gold row passes that product, id "2101", to the detail screen.
		gold.performItemClick(gold.getChildAt(0), 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(WorldGoldDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2101", ((WorldGoldInfo) detail.getSerializableExtra("investinfo")).worldgoldid);
	}

	@Test
	public void loginButtonLogsInAndThenOffersRecharge() {
		MainActivity main = home();
		TextView button = (TextView) main.findViewById(R.id.tv_homelogin);
		assertEquals("注册/登录", button.getText().toString());
		main.findViewById(R.id.ll_homelogin).performClick();
		// The login screen is started for a result, so the main screen only updates the button
		// once that result comes back.
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CommomLoginActivity.class.getName(), login.intent.getComponent().getClassName());

		// The account is logged in before the result is delivered, so the handling of RESULT_OK
		// finds a logged-in user and the button turns to recharge.
		loggedIn("0");
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals("立即充值", button.getText().toString());
	}
}
