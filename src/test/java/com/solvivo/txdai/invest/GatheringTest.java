/*
 * Tests the payment plan of one investment and the list of payments to come and payments received.
 * The helper invests 1200 in world gold product 2101 through ApiService, then backdates the stored
 * investment by four months and a day and sets its status to "1", so that its plan has payments
 * both received and still due. One test opens GatheringPlanListActivity for that investment; the
 * other opens GatherDepositsListActivity and switches between its tabs.
 */
package com.solvivo.txdai.invest;

import static com.solvivo.txdai.invest.TermInvestmentTest.investor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.invest.GatherDepositsListActivity;
import com.solvivo.txdai.activity.invest.GatheringPlanListActivity;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.BaseResult;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** The payment plan of one investment, and the payments received and to come of all of them. */
public class GatheringTest extends AppTestCase {

	/**
	 * A world gold investment of 1200 (8.5 % a year, six months) made four months ago whose product
	 * filled up since: four monthly payments of 8.50 are received.
	 */
	static Map<String, String> gatheringInvestment(Store.Account account) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "WorldGoldSubmit");
		params.put("userid", account.id);
		params.put("worldgoldid", "2101");
		params.put("money", "1200");
		// The submit must answer "100" before the stored investment is read back and changed.
		assertEquals("100", ApiService.fetchObject(params, BaseResult.class).result);
		// get(0) relies on the submit above having made this account's first investment.
		Map<String, String> investment = account.investments.get(0);
		Calendar time = Calendar.getInstance();
		time.add(Calendar.MONTH, -4);
		// The extra day keeps the fourth monthly payment date in the past.
		time.add(Calendar.DAY_OF_MONTH, -1);
		investment.put("time", Store.format("yyyy-MM-dd HH:mm:ss", time.getTime()));
		investment.put("status", "1");
		return investment;
	}

	@Test
	public void planListsEachPaymentWithTheSums() throws Exception {
		Store.Account account = investor("5000");
		Map<String, String> investment = gatheringInvestment(account);
		Intent intent = new Intent(TxdaiApp.getInstance(), GatheringPlanListActivity.class);
		intent.putExtra("investmentid", investment.get("id"));
		intent.putExtra("investtype", "0");
		final GatheringPlanListActivity activity = Robolectric.buildActivity(GatheringPlanListActivity.class, intent)
				.setup().get();
		waitFor(() -> activity.findViewById(R.id.lv_gathering_plan_list).getVisibility() == View.VISIBLE);
		// There are six rows, one per month; received is 4 × 8.50 = 34.00, and still to come is 2
		// × 8.50 + 1200 principal = 1217.00.
		assertEquals(6, ((ListView) activity.findViewById(R.id.lv_gathering_plan_list)).getAdapter().getCount());
		assertEquals("34.00元", text(activity, R.id.tv_gatheredmoney));
		assertEquals("1217.00元", text(activity, R.id.tv_ungatheredmoney));
		assertEquals("还款方式：按月付息，到期还本", text(activity, R.id.tv_repaytype));
	}

	@Test
	public void depositsListShowsPaymentsToComeAndReceivedByTab() throws Exception {
		gatheringInvestment(investor("5000"));
		final GatherDepositsListActivity activity = Robolectric.buildActivity(GatherDepositsListActivity.class,
				new Intent(TxdaiApp.getInstance(), GatherDepositsListActivity.class)).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.lv_collection_list);
		// The list can already show rows before the reply arrives, so the test waits for the
		// request and for more than two rows.
		waitFor(() -> service.last("GatherDepositsList") != null && list.getAdapter().getCount() > 2);
		// The list's header and footer rows come with the two payments to come.
		assertEquals(4, list.getAdapter().getCount());

		// The left tab requests the list again with type "1"; the header and footer rows plus the
		// four received payments make six rows.
		activity.findViewById(R.id.btn_tab_left).performClick();
		waitFor(() -> "1".equals(service.last("GatherDepositsList").get("type")) && list.getAdapter().getCount() == 6);
	}
}
