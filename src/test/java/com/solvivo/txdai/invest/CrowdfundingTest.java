/*
 * Tests the crowdfunding detail screen, the purchase screen it opens, and the queue that a
 * purchase goes through. The helpers open the purchase page with the extras the detail passes,
 * click its join button, and send raw messages through ApiService so a test can act as a second
 * user or query and leave the queue directly. Every detail screen opened here is recorded in
 * `opened` and torn down after the test, since the details keep timers running. Queue places that
 * a test makes directly are given up again in a finally block.
 */
package com.solvivo.txdai.invest;

import static com.solvivo.txdai.invest.TermInvestmentTest.investor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.invest.HouseCrowdfundingActivity;
import com.solvivo.txdai.activity.invest.HouseCrowdfundingDetailActivity;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.CrowdfundingProject;
import com.solvivo.txdai.entity.QueueResult;
import com.solvivo.txdai.entity.TypeResult;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Store;

/** A crowdfunding project's detail, and investing in it through its queue. */
public class CrowdfundingTest extends AppTestCase {

	/** The purchase page as the detail opens it for the project. */
	static HouseCrowdfundingActivity openPurchase(String id, String usableMoney) {
		// These are the extras the detail puts on its start intent: the investment range of 1000
		// to 300000, the project id, the usable money and the second flag.
		Intent intent = new Intent(TxdaiApp.getInstance(), HouseCrowdfundingActivity.class);
		intent.putExtra("house_mostmoney", "300000");
		intent.putExtra("house_leastmoney", "1000");
		intent.putExtra("crowdfundingid", id);
		intent.putExtra("usablemoney", usableMoney);
		intent.putExtra("second", true);
		return Robolectric.buildActivity(HouseCrowdfundingActivity.class, intent).setup().get();
	}

	/** Joins the queue with the amount, as the page's join button does while the agreement is ticked. */
	static boolean join(HouseCrowdfundingActivity activity, String amount) {
		((EditText) activity.findViewById(R.id.et_investment)).setText(amount);
		// performClick returns true only when a click listener ran, so a false result shows that
		// the button did not act.
		return activity.findViewById(R.id.btn_crowdfunding_no_login).performClick();
	}

	/** A message to the stand-in as the app sends it: another user's, or a look at the queue. */
	static <T> T send(Class<T> type, String... fields) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// Fields alternate name and value, so an odd count fails on fields[i + 1]; for example
		// ("messagename", "AddQueue", "userid", "7") gives two params.
		for (int i = 0; i < fields.length; i += 2) {
			params.put(fields[i], fields[i + 1]);
		}
		return ApiService.fetchObject(params, type);
	}

	/**
	 * Holds the controllers of the details opened in the current test, so that destroyDetails can
	 * tear each of them down.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Destroys the details, which stops their timers. */
	@After
	public void destroyDetails() {
		for (ActivityController<?> controller : opened) {
			// Walks the lifecycle back in the order pause, stop, destroy, undoing the resume that
			// setup() reached.
			controller.pause().stop().destroy();
		}
	}

	/** The detail as the list tab opens it. */
	HouseCrowdfundingDetailActivity openDetail(String id, String title) {
		CrowdfundingProject project = new CrowdfundingProject();
		project.crowdfundingid = id;
		project.title = title;
		Intent intent = new Intent(TxdaiApp.getInstance(), HouseCrowdfundingDetailActivity.class);
		intent.putExtra("investinfo", project);
		intent.putExtra("flag", -2);
		ActivityController<HouseCrowdfundingDetailActivity> controller = Robolectric.buildActivity(
				HouseCrowdfundingDetailActivity.class, intent).setup();
		opened.add(controller);
		final HouseCrowdfundingDetailActivity detail = controller.get();
		// The title label fills only once the detail's data has loaded, so non-empty text shows
		// the screen is ready.
		waitFor(() -> text(detail, R.id.tv_housecrowdfunding_title).length() > 0);
		return detail;
	}

	@Test
	public void detailOpensThePurchaseAndTheServedPlaceInvests() {
		Store.Account account = investor("10000");
		final HouseCrowdfundingDetailActivity detail = openDetail("4101", "滨江花园3室2厅");
		assertEquals("滨江花园3室2厅", text(detail, R.id.tv_title));
		// The total cost and the 1000–300000 range come from the service's record of project 4101;
		// the intent carries only the id and the title.
		assertEquals("1500000.00元", text(detail, R.id.tv_totalprojectcost));
		assertEquals("(众筹投资范围：1000-300000元)", text(detail, R.id.tv_least_most_money));

		detail.findViewById(R.id.rl_contactinfo).performClick();
		// The purchase page is started asynchronously; peekNextStartedActivity leaves the intent
		// in place so that getNextStartedActivity can take it.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals("4101", next.getStringExtra("crowdfundingid"));
		// The usable money passed on is the account's balance of 10000, written with two decimals.
		assertEquals("10000.00", next.getStringExtra("usablemoney"));

		final HouseCrowdfundingActivity purchase = Robolectric.buildActivity(HouseCrowdfundingActivity.class, next)
				.setup().get();
		CheckBox agreement = (CheckBox) purchase.findViewById(R.id.house_crowdfunding_checkBox);
		// The agreement starts ticked; unticking it makes join return false, and ticking it again
		// lets joining work.
		assertTrue(agreement.isChecked());
		agreement.performClick();
		assertFalse(join(purchase, "2000"));
		agreement.performClick();
		join(purchase, "2000");
		// Once the place is served the investment is made: 10000 − 2000 = 8000 shows on the page
		// and in the balance, and investtype "1" is stored for project 4101.
		waitFor(() -> "8000.00元".equals(text(purchase, R.id.tv_availableMoney)));
		assertEquals("众筹投资成功", toast());
		assertEquals("8000.00", Store.money(account.balance));
		assertEquals("1", account.investments.get(0).get("investtype"));
		assertEquals("4101", account.investments.get(0).get("productid"));
	}

	@Test
	public void leavingTheQueueGivesThePlaceUp() throws Exception {
		Store.Account ahead = investor("5000");
		// Another investor takes the first place directly, so the page's own join has to wait and
		// shows the queuing dialog.
		QueueResult first = send(QueueResult.class, "messagename", "AddQueue", "userid", ahead.id,
				"crowdfundingid", "4101", "money", "1000");
		try {
			Store.Account account = investor("5000");
			final HouseCrowdfundingActivity purchase = openPurchase("4101", "5000.00");
			join(purchase, "1000");
			waitFor(() -> purchase.queuingDialog != null && purchase.queuingDialog.getDialog().isShowing());
			Dialog dialog = purchase.queuingDialog.getDialog();
			// Leaving the queue is a request to the service, so the test waits for its toast
			// before checking that the dialog has closed.
			dialog.findViewById(R.id.dialog_cancle).performClick();
			waitFor(() -> "已退出排队".equals(toast()));
			assertFalse(dialog.isShowing());

			// The stand-in no longer holds the place.
			assertEquals("您已不在排队中", send(TypeResult.class, "messagename", "SearchResult", "userid", account.id,
					"queueid", purchase.queueResult.queueid).message);
			assertEquals(0, account.investments.size());
		} finally {
			// The one ahead leaves too: the other tests expect an empty queue.
			send(TypeResult.class, "messagename", "Dequeue", "userid", ahead.id, "queueid", first.queueid);
		}
	}

	@Test
	public void aSecondPlaceInTheFirstStageIsRefused() throws Exception {
		Store.Account account = investor("10000");
		QueueResult place = send(QueueResult.class, "messagename", "AddQueue", "userid", account.id,
				"crowdfundingid", "4101", "money", "1000");
		// SearchResult answering type "1" shows that the place is held before the detail is
		// opened.
		assertEquals("1", send(TypeResult.class, "messagename", "SearchResult", "userid", account.id,
				"queueid", place.queueid).type);
		HouseCrowdfundingDetailActivity detail = openDetail("4101", "滨江花园3室2厅");
		detail.findViewById(R.id.rl_contactinfo).performClick();
		// With a place already held, the detail's button refuses with the
		// one-investment-per-person toast and starts no activity.
		waitFor(() -> "每人限投一次，您已参与过本项目".equals(toast()));
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
