/*
 * Robolectric tests that seed accounts and investments through inherited helpers, open the record
 * screens with intents, and poll with waitFor until the list binds rows. The list adapter holds a
 * header row at position 0 and a footer at the last position, so rowText and row shift indexes
 * past the header. Dialogs are driven by clicking their left button once their message appears.
 * Each test acts through the screen and then asserts both what the screen shows and what changed
 * in the stored account or investment.
 */
package com.solvivo.txdai.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.invest.InvestRecordListActivity;
import com.solvivo.txdai.activity.invest.InvestmentRecordListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Map;

import standin.Store;

/** The investment records of "my account": the three tabs, revoking, signing out early; and a product's history. */
public class InvestRecordsTest extends AppTestCase {
	/** The screen as the account tab opens it for one kind of product (depositstype). */
	static InvestRecordListActivity records(String depositsType) {
		Intent intent = new Intent(TxdaiApp.getInstance(), InvestRecordListActivity.class);
		intent.putExtra("depositstype", depositsType);
		return Robolectric.buildActivity(InvestRecordListActivity.class, intent).setup().get();
	}

	/** The text of a view in the list's row (header row left out), or "" while the row isn't there. */
	static String rowText(ListView list, int index, int id) {
		ListAdapter adapter = list.getAdapter();
		// With header and footer counted, a row index needs index + 3 entries; index 0 needs 3:
		// header, the row, footer.
		return adapter == null || adapter.getCount() < index + 3 ? "" : text(row(list, index), id);
	}

	static View row(ListView list, int index) {
		// The + 1 skips the header; no view is passed for reuse.
		return list.getAdapter().getView(index + 1, null, list);
	}

	/** Presses the first button of the dialog on top once it shows the message. */
	static void confirm(String message) {
		// Waits until the latest dialog shows, has a message view and contains the text, since
		// dialogs appear only after asynchronous replies.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
				&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message).contains(message));
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.left_button).performClick();
	}

	@Test
	public void tabsListTheInvestmentsOfTheirKindAndState() {
		// Starts with zero balance; two type "0" investments in different states and one type "3".
		Store.Account account = loggedIn("0");
		invested(account, "0", "2101", "天下金 WG1701期", "500.00", "0");
		invested(account, "0", "2103", "天下金 WG1612期", "800.00", "1");
		invested(account, "3", "3101", "定投宝 DT1701期", "900.00", "1");
		InvestRecordListActivity activity = records("2");

		// Opened with "2", the screen lists the state "1" investment; a count of 3 means one row
		// plus header and footer, so the type "3" one is left out.
		waitFor(() -> "天下金 WG1612期".equals(rowText(activity.listView, 0, R.id.tv_title)));
		assertEquals("800.00元", rowText(activity.listView, 0, R.id.tv_investedmoney));
		assertEquals(3, activity.listView.getAdapter().getCount());

		// The left tab switches to the state "0" investment.
		activity.findViewById(R.id.btn_tab_left).performClick();
		waitFor(() -> "天下金 WG1701期".equals(rowText(activity.listView, 0, R.id.tv_title)));
		assertEquals("500.00元", rowText(activity.listView, 0, R.id.tv_investedmoney));
	}

	@Test
	public void revokingGivesTheAmountBackAndTheListDropsIt() {
		// 1000 plus the revoked 500 gives the asserted 1500.00.
		Store.Account account = loggedIn("1000");
		Map<String, String> investment = invested(account, "0", "2101", "天下金 WG1701期", "500.00", "0");
		InvestRecordListActivity activity = records("2");
		activity.findViewById(R.id.btn_tab_left).performClick();
		waitFor(() -> !rowText(activity.listView, 0, R.id.tv_title).isEmpty());

		View row = row(activity.listView, 0);
		// A long press on the list's header row offers nothing to revoke.
		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, activity.listView.getChildAt(0), 0, 0);
		activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, row, 1, 1);
		confirm("您是否确定撤销");
		// Waits for both the stored status and the toast, since the revoke completes
		// asynchronously.
		waitFor(() -> "revoked".equals(investment.get("status")) && "成功".equals(toast()));
		assertEquals(new BigDecimal("1500.00"), account.balance);
		assertEquals("撤销投资", account.movements.get(account.movements.size() - 1).get("typemessage"));

		// With its only record revoked, a refresh leaves the no-record view showing.
		activity.refresh();
		waitFor(() -> activity.findViewById(R.id.ll_norecord).getVisibility() == View.VISIBLE);
	}

	@Test
	public void revokingAFullProductIsRefused() {
		Store.Account account = loggedIn("0");
		Map<String, String> other = invested(account, "3", "3103", "定投宝 DT1703期", "300.00", "0");
		Map<String, String> investment = invested(account, "3", "3101", "定投宝 DT1701期", "900.00", "0");
		InvestRecordListActivity activity = records("3");
		activity.findViewById(R.id.btn_tab_left).performClick();
		waitFor(() -> !rowText(activity.listView, 0, R.id.treasure_tv_title).isEmpty());
		View row = row(activity.listView, 0);
		// The state changes after the row was bound, so the screen still offers revoking while the
		// store refuses it as full.
		investment.put("status", "1");

		row.findViewById(R.id.treasure_linearlayout_middle).performLongClick();
		// The list binds its other row while the dialog shows; the pressed one is still revoked.
		row(activity.listView, 1);
		confirm("您是否确定撤销");
		waitFor(() -> "该投资已满标，不可撤销".equals(toast()));
		// Nothing moved: this investment keeps its state, the other stays untouched and the
		// balance stays zero.
		assertEquals("1", investment.get("status"));
		assertEquals("0", other.get("status"));
		assertEquals(0, account.balance.signum());
	}

	@Test
	public void aLoadMoreThatFailsStopsTheFooter() {
		Store.Account account = loggedIn("0");
		// Eleven finished investments, after which the footer is expected to offer loading more.
		for (int i = 0; i < 11; i++) {
			invested(account, "0", "2101", "天下金 WG1701期", "500.00", "2");
		}
		InvestRecordListActivity activity = records("2");
		activity.findViewById(R.id.btn_tab_right).performClick();
		ListView list = activity.listView;
		waitFor(() -> !rowText(list, 0, R.id.tv_title).isEmpty());
		// The footer is the adapter's last position.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		TextView hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		waitFor(() -> "上拉加载更多".equals(hint.getText().toString()));

		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// Without an active network the load-more attempt runs offline; the finally block puts the
		// connection back for the rest of the run.
		shadowOf(network).setActiveNetworkInfo(null);
		try {
			footer.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			shadowOf(network).setActiveNetworkInfo(connected);
		}
		// After the failed attempt the hint is back to the load-more text.
		assertEquals("上拉加载更多", hint.getText().toString());
	}

	@Test
	public void signingOutEarlySettlesTheTermInvestment() {
		Store.Account account = loggedIn("0");
		// With a start balance of zero, 1000 paid out less the 5.00 exit fee leaves the asserted
		// 995.00.
		Map<String, String> investment = invested(account, "3", "3101", "定投宝 DT1701期", "1000.00", "1");
		InvestRecordListActivity activity = records("3");
		waitFor(() -> "剩余天数78".equals(rowText(activity.listView, 0, R.id.tv_invest_text)));

		row(activity.listView, 0).findViewById(R.id.treasure_linearlayout_middle).performLongClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.investment_amount) != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("可提前出让金额：1000.00元", text(dialog.getWindow().getDecorView(), R.id.investment_amount));
		assertEquals("提前出让服务费：5.00元", text(dialog.getWindow().getDecorView(), R.id.early_exit_cost));
		// The left button accepts the early-exit offer, and a success message then needs
		// confirming.
		dialog.getWindow().findViewById(R.id.left_button).performClick();

		confirm("操作成功");
		// The row's text switches to the signed-out label, and the store records signout as "1".
		waitFor(() -> "已退出".equals(rowText(activity.listView, 0, R.id.tv_invest_text)));
		assertEquals("1", investment.get("signout"));
		assertEquals(new BigDecimal("995.00"), account.balance);
	}

	@Test
	public void firstTapOnARowShowsTheGuideThatItsButtonCloses() {
		Store.Account account = loggedIn("0");
		invested(account, "3", "3101", "定投宝 DT1701期", "1000.00", "1");
		InvestRecordListActivity activity = records("3");
		waitFor(() -> !rowText(activity.listView, 0, R.id.treasure_tv_title).isEmpty());
		row(activity.listView, 0).findViewById(R.id.treasure_linearlayout_middle).performClick();
		assertEquals(View.VISIBLE, activity.guideHint.getVisibility());
		assertEquals("我知道了", activity.guideShade.getText().toString());

		// A touch on the button, as a finger gives it, closes the guide: the word's shade under it takes none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int[] at = new int[2];
		activity.guideHint.getLocationInWindow(at);
		// The centre of the guide button in window coordinates.
		float x = at[0] + activity.guideHint.getWidth() / 2f, y = at[1] + activity.guideHint.getHeight() / 2f;
		View window = activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// Down and up go through the decor view, so hit testing picks whichever view lies under
		// the point, unlike a direct performClick.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		waitFor(() -> activity.guideShade.getVisibility() == View.GONE);
		assertEquals(View.GONE, activity.guideHint.getVisibility());
	}

	@Test
	public void productHistoryListsWhoInvested() {
		// Two accounts invest in the same product a day apart; the later 700.00 is expected first.
		Store.Account first = loggedIn("0");
		invested(first, "3", "3102", "定投宝 DT1702期", "300.00", "1").put("time", "2026-12-01 10:00:00");
		Store.Account second = loggedIn("0");
		invested(second, "3", "3102", "定投宝 DT1702期", "700.00", "1").put("time", "2026-12-02 10:00:00");
		Intent intent = new Intent(TxdaiApp.getInstance(), InvestmentRecordListActivity.class);
		intent.putExtra("id", "3102");
		intent.putExtra("zc_wg", 3);
		InvestmentRecordListActivity activity = Robolectric.buildActivity(InvestmentRecordListActivity.class, intent)
				.setup().get();

		ListView list = (ListView) activity.findViewById(R.id.lv_investment_record);
		waitFor(() -> "700.00".equals(rowText(list, 0, R.id.tv_amount)));
		// The investor shows as the phone's first character, two asterisks and the character at
		// index 10.
		assertEquals(second.phone.charAt(0) + "**" + second.phone.charAt(10), rowText(list, 0, R.id.tv_invester));
		assertEquals("300.00", rowText(list, 1, R.id.tv_amount));
	}
}
