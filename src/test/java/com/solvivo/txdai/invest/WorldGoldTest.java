/*
 * Opens the world gold detail for product 2101 with the extras the product list passes, and checks
 * the borrower information and the period count loaded from the service. It then follows the
 * detail's button into the pay screen and invests. openDetail() waits for the period count because
 * that label fills only after loading.
 */
package com.solvivo.txdai.invest;

import static com.solvivo.txdai.invest.TermInvestmentTest.investor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.invest.NowPayInvestmentActivity;
import com.solvivo.txdai.activity.invest.WorldGoldDetailActivity;
import com.solvivo.txdai.entity.WorldGoldInfo;

import org.junit.Test;
import org.robolectric.Robolectric;


import standin.Store;

/** A world gold product's detail with its borrower, and investing in it. */
public class WorldGoldTest extends AppTestCase {

	static WorldGoldDetailActivity openDetail(String id) {
		WorldGoldInfo info = new WorldGoldInfo();
		info.worldgoldid = id;
		info.title = "天下金";
		Intent intent = new Intent(TxdaiApp.getInstance(), WorldGoldDetailActivity.class);
		intent.putExtra("investinfo", info);
		final WorldGoldDetailActivity activity = Robolectric.buildActivity(WorldGoldDetailActivity.class, intent)
				.setup().get();
		waitFor(() -> text(activity, R.id.tv_number_periods).length() > 0);
		return activity;
	}

	@Test
	public void detailShowsTheBorrowerAndInvestingRecordsTheInvestment() {
		Store.Account account = investor("20000");
		WorldGoldDetailActivity detail = openDetail("2101");
		// The shown title combines the product name with the issue label from the service, not
		// just the title given in the intent.
		assertEquals("天下金 WG1701期", text(detail, R.id.tv_worldgoldid));
		assertEquals("共 6 期", text(detail, R.id.tv_number_periods));
		assertEquals("教育程度：本科", text(detail, R.id.tv_education_value));
		assertEquals(4, ((GridView) detail.findViewById(R.id.gv_info_check)).getAdapter().getCount());

		detail.findViewById(R.id.btn_nowpay_detail).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent next = shadowOf(detail).getNextStartedActivity();
		// Type 0 tells the pay screen that this is world gold, and the product id is passed along
		// with it.
		assertEquals(0, next.getIntExtra("type", -1));
		assertEquals("2101", next.getStringExtra("id"));
		NowPayInvestmentActivity pay = Robolectric.buildActivity(NowPayInvestmentActivity.class, next).setup().get();
		((EditText) pay.findViewById(R.id.et_investMoneyInput_wg)).setText("1200");
		pay.findViewById(R.id.btn_now_pay_wg).performClick();
		waitFor(pay::isFinishing);

		// 20000 − 1200 = 18800.00, and the investment is stored with investtype "0" for product
		// 2101.
		assertEquals("18800.00", Store.money(account.balance));
		assertEquals("0", account.investments.get(0).get("investtype"));
		assertEquals("2101", account.investments.get(0).get("productid"));
	}
}
