/*
 * Eleven movements are listed newest first, ten to a page, with a second page loaded from the
 * footer. Each movement alternates between recharge, type "0", shown with "+", and investment,
 * type "1", shown with "-". An account without movements shows the empty-record note.
 */
package com.solvivo.txdai.records;

import static com.solvivo.txdai.records.InvestRecordsTest.rowText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.invest.IncomeAndExpensesListActivity;
import com.solvivo.txdai.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Store;

/** The income and expenses of "my account": the movements the stand-in recorded, ten a page. */
public class IncomeAndExpensesTest extends AppTestCase {
	static IncomeAndExpensesListActivity open() {
		return Robolectric.buildActivity(IncomeAndExpensesListActivity.class,
				new Intent(TxdaiApp.getInstance(), IncomeAndExpensesListActivity.class)).setup().get();
	}

	@Test
	public void listsTheMovementsNewestFirstPageByPage() {
		Store.Account account = loggedIn("0");
		for (int i = 1; i <= 11; i++) {
			Map<String, String> movement = new LinkedHashMap<String, String>();
			movement.put("type", i % 2 == 0 ? "1" : "0");
			movement.put("typemessage", i % 2 == 0 ? "投资" : "充值");
			// The day grows with i, so movement 11 is the newest and goes first, and movement 1 is
			// the oldest and goes last.
			movement.put("date1", "2026-12-" + (10 + i) + " 10:00:00");
			movement.put("status", i % 2 == 0 ? "定投宝 DT1701期" : "充值成功");
			// The amount is i hundreds: i = 11 gives 1100.00 and i = 1 gives 100.00.
			movement.put("money", i + "00.00");
			account.movements.add(movement);
		}
		XListView list = (XListView) open().findViewById(R.id.lv_income_and_pay_list);

		waitFor(() -> "+1100.00元".equals(rowText(list, 0, R.id.tv_money)));
		assertEquals("充值", rowText(list, 0, R.id.tv_state));
		// Row 1 is movement 10, an investment, so it carries a minus sign.
		assertEquals("-1000.00元", rowText(list, 1, R.id.tv_money));
		assertEquals(12, list.getAdapter().getCount());

		list.getXFootView().performClick();
		// The footer click loads the remaining movement, and row 10 holds movement 1, the oldest.
		waitFor(() -> "+100.00元".equals(rowText(list, 10, R.id.tv_money)));
	}

	@Test
	public void anAccountWithoutMovementsShowsTheEmptyNote() {
		loggedIn("0");
		IncomeAndExpensesListActivity activity = open();

		waitFor(() -> activity.findViewById(R.id.ll_no_record).getVisibility() == View.VISIBLE);
	}
}
