/*
 * Tests the term investment detail and the pay screen it opens. investor() prepares an account
 * that passes the checks before investing, and the other test classes reuse it. payScreen() and
 * openDetail() start the screens with the extras the app passes, and openDetail() waits until the
 * loaded period count appears. The tests cover the detail's content and its sections, a successful
 * investment, refusals for too little balance and for amounts that are no multiple of the least
 * amount, and the redirects to the security settings or to the login.
 */
package com.solvivo.txdai.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.invest.NowPayInvestmentActivity;
import com.solvivo.txdai.activity.invest.TermInvestmentDetailActivity;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.entity.InvestProject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import standin.Store;

/** A term product's detail, and investing in it from there. */
public class TermInvestmentTest extends AppTestCase {

	/** A logged-in account that passes the checks before investing (phone, real name, trade password, card). */
	static Store.Account investor(String balance) {
		// Sets each field the checks look at: real name, id card number, trade password and a
		// bankcardnumber setting; an account from loggedIn alone is sent to the security settings
		// instead.
		Store.Account account = loggedIn(balance);
		account.realName = "王小明";
		account.idCard = "110101199003071234";
		account.tradePassword = "246810";
		account.settings.put("bankcardnumber", "6222020000000001");
		return account;
	}

	/** The pay screen as a detail opens it for the product (type 0 world gold, 1 term investment). */
	static NowPayInvestmentActivity payScreen(int type, String id, String least) {
		Intent intent = new Intent(TxdaiApp.getInstance(), NowPayInvestmentActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		// The least amount is passed as text and may carry a thousands separator, as in
		// "1,000.00".
		intent.putExtra("baseinvestmentmoney", least);
		return Robolectric.buildActivity(NowPayInvestmentActivity.class, intent).setup().get();
	}

	/** The detail as the product list opens it: the product in the "investinfo" extra. */
	static TermInvestmentDetailActivity openDetail(String id, String title) {
		InvestProject project = new InvestProject();
		project.terminvestmentid = id;
		project.title = title;
		Intent intent = new Intent(TxdaiApp.getInstance(), TermInvestmentDetailActivity.class);
		intent.putExtra("investinfo", project);
		final TermInvestmentDetailActivity activity = Robolectric.buildActivity(TermInvestmentDetailActivity.class,
				intent).setup().get();
		// The period count appears only after the detail's data has loaded, so it marks the screen
		// as ready.
		waitFor(() -> text(activity, R.id.tv_number_periods).length() > 0);
		return activity;
	}

	@Test
	public void detailShowsThePlanItsPaymentsAndQuestions() {
		TermInvestmentDetailActivity activity = openDetail("3101", "定投宝 DT1701期");
		assertEquals("定投宝 DT1701期", text(activity, R.id.tv_terminvestment_title));
		// The rate, duration, total and period count come from the service's product 3101; the
		// intent gave only the id and the title.
		assertEquals("10%", text(activity, R.id.tv_year_rate));
		assertEquals("90天", text(activity, R.id.tv_proposed_duration));
		assertEquals("3000000.00", text(activity, R.id.tv_investment_sum));
		assertEquals("共 1 期", text(activity, R.id.tv_number_periods));
		assertEquals(3, ((ListView) activity.findViewById(R.id.list_investment_faq)).getAdapter().getCount());
		assertEquals("立即投资", text(activity, R.id.btn_nowpay_detail));

		// The sections open one at a time: opening the questions closes the plan introduction.
		activity.findViewById(R.id.layout_investment_faq_title).performClick();
		waitFor(() -> activity.findViewById(R.id.layout_product_introduce_content).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_investment_faq_content).getVisibility());
	}

	@Test
	public void investingFromTheDetailTakesTheAmountOffTheBalance() {
		Store.Account account = investor("50000");
		TermInvestmentDetailActivity detail = openDetail("3101", "定投宝 DT1701期");
		detail.findViewById(R.id.btn_nowpay_detail).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(NowPayInvestmentActivity.class.getName(), next.getComponent().getClassName());

		NowPayInvestmentActivity pay = Robolectric.buildActivity(NowPayInvestmentActivity.class, next).setup().get();
		// The available money loads on its own; this screen puts a space before the unit.
		waitFor(() -> text(pay, R.id.tv_availableMoney_wg).equals("50000.00 元"));
		((EditText) pay.findViewById(R.id.et_investMoneyInput_wg)).setText("3000");
		// The revenue is recomputed from the typed amount: 3000 × 10% × 90 / 365 = 73.97.
		waitFor(() -> text(pay, R.id.tv_revenue).equals("73.97元"));
		pay.findViewById(R.id.btn_now_pay_wg).performClick();
		waitFor(pay::isFinishing);

		assertEquals("投资成功", toast());
		// 50000 − 3000 = 47000.00; the investment is stored with investtype "3", and a movement of
		// 3000.00 is recorded.
		assertEquals("47000.00", Store.money(account.balance));
		Map<String, String> investment = account.investments.get(0);
		assertEquals("3101", investment.get("productid"));
		assertEquals("3", investment.get("investtype"));
		assertEquals("3000.00", investment.get("amount"));
		assertEquals("3000.00", account.movements.get(0).get("money"));
	}

	@Test
	public void anAmountAboveTheBalanceIsRefused() {
		Store.Account account = investor("1500");
		NowPayInvestmentActivity pay = payScreen(1, "3101", "1000.00");
		((EditText) pay.findViewById(R.id.et_investMoneyInput_wg)).setText("2000");
		pay.findViewById(R.id.btn_now_pay_wg).performClick();
		// Only the service checks the balance, so the request must be sent before the toast
		// arrives; the screen stays open and nothing is recorded.
		waitFor(() -> service.last("TermInvestmentInvestment") != null && "可用余额不足，请先充值".equals(toast()));
		assertTrue(!pay.isFinishing());
		assertEquals("1500.00", Store.money(account.balance));
		assertTrue(account.investments.isEmpty());
	}

	@Test
	public void anAmountThatIsNoMultipleOfTheLeastIsCorrectedBeforeSending() {
		investor("5000");
		// The least amount "1,000.00" is read past its separator; 2500 is cut down to 2000, the
		// largest multiple of 1000 below it, and this happens at once, since no wait is needed.
		NowPayInvestmentActivity pay = payScreen(1, "3101", "1,000.00");
		((EditText) pay.findViewById(R.id.et_investMoneyInput_wg)).setText("2500");
		pay.findViewById(R.id.btn_now_pay_wg).performClick();
		assertEquals("投资金额必须是起投金额的整数倍", toast());
		assertEquals("2000", text(pay, R.id.et_investMoneyInput_wg));
	}

	@Test
	public void aUserWithoutRealNameIsSentToTheSecuritySettings() {
		// An account from loggedIn alone lacks the details investor() adds, so the pay screen
		// starts SecuritySettingsActivity and no money moves.
		Store.Account account = loggedIn("5000");
		NowPayInvestmentActivity pay = payScreen(1, "3101", "1000.00");
		((EditText) pay.findViewById(R.id.et_investMoneyInput_wg)).setText("1000");
		pay.findViewById(R.id.btn_now_pay_wg).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals(SecuritySettingsActivity.class.getName(),
				shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertTrue(account.investments.isEmpty());
		assertEquals("5000.00", Store.money(account.balance));
	}

	@Test
	public void investingWithoutLoginOpensTheLogin() {
		TermInvestmentDetailActivity detail = openDetail("3101", "定投宝 DT1701期");
		detail.findViewById(R.id.btn_nowpay_detail).performClick();
		// No wait is needed: without a login the detail starts the login screen at once, with
		// checkAuthor set.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommomLoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("checkAuthor", false));
	}
}
