/*
 * Drives the withdrawal screen against the shared `service`. Each test gives a logged-in account a
 * balance, a trade password and one bank card, then opens GetMoneyActivity and waits until the
 * card row and the balance are shown. The first test checks the fee and net amount shown before
 * confirming, then the new balance and the recorded movement. The second checks that limits on the
 * amount refuse without sending anything, and that a wrong password is sent but leaves both the
 * balance and the screen as they were.
 */
package com.solvivo.txdai.drawmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.drawmoney.GetMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import standin.ServiceStandIn;
import standin.Store;

/** Withdrawing to a bank card: the fee from the stand-in's table, refused amounts. */
public class WithdrawTest extends AppTestCase {

	@Test
	public void withdrawsWithFeeShown() {
		Store.Account account = withCard("500");
		GetMoneyActivity screen = open();
		// The balance of 500 is shown with two decimals and the unit.
		assertEquals("500.00元", text(screen.findViewById(R.id.layout_am), R.id.tv_content));

		amount(screen).setText("100");
		amount(screen).requestFocus();
		screen.findViewById(R.id.btn_finish).performClick();
		// The fee arrives after the click, so the test polls for it; with 100 entered the fee row
		// reads 2.00 and the real amount reads 100 − 2.00 = 98.00.
		waitFor(() -> text(screen.findViewById(R.id.layout_cash_fee), R.id.tv_content).equals("2.00元"));
		assertEquals("98.00元", text(screen.findViewById(R.id.layout_real_money), R.id.tv_content));

		password(screen).setText("pay12345");
		screen.findViewById(R.id.btn_ok).performClick();
		waitFor(screen::isFinishing);
		// The full 100 is taken off, not the net 98: 500 − 100 = 400.00, and the first movement
		// records 100.00 with type "1".
		assertEquals(new BigDecimal("400.00"), account.balance);
		assertEquals("100.00", account.movements.get(0).get("money"));
		assertEquals("1", account.movements.get(0).get("type"));
	}

	@Test
	public void refusesAmountsAboveBalanceOrBelowMinimumAndWrongPassword() {
		Store.Account account = withCard("500");
		GetMoneyActivity screen = open();
		password(screen).setText("pay12345");

		// 600 is above the balance of 500 and 5 is below the minimum of 10; the screen refuses
		// both with a toast, and sent() being false shows that no DrawMoney request carried this
		// account's id.
		amount(screen).setText("600");
		screen.findViewById(R.id.btn_ok).performClick();
		assertEquals("可用余额不足", toast());
		amount(screen).setText("5");
		screen.findViewById(R.id.btn_ok).performClick();
		assertEquals("最低提现金额不能低于10.0元", toast());
		assertFalse(sent(account));

		amount(screen).setText("100");
		password(screen).setText("wrong123");
		screen.findViewById(R.id.btn_ok).performClick();
		// Only the service can tell that the password is wrong, so the test waits for the request
		// and the toast from the reply; the screen stays open and the balance stays at 500.
		waitFor(() -> sent(account) && "交易密码错误".equals(toast()));
		assertFalse(screen.isFinishing());
		assertEquals(new BigDecimal("500"), account.balance);
	}

	/** Whether a withdrawal of this account reached the stand-in. */
	private static boolean sent(Store.Account account) {
		// Looks only at the latest DrawMoney request; there may be none at all, and its userid
		// must match this account.
		ServiceStandIn.Request last = service.last("DrawMoney");
		return last != null && account.id.equals(last.get("userid"));
	}

	/**
	 * Sets the real name and trade password the screen checks, and adds one card with a fresh id
	 * whose number ends in 7890, which open() expects in the tail label.
	 */
	private static Store.Account withCard(String balance) {
		Store.Account account = loggedIn(balance);
		account.realName = "张三丰";
		account.tradePassword = "pay12345";
		Map<String, String> card = new HashMap<String, String>();
		card.put("bankcardid", service.store.newId());
		card.put("bankname", "中国工商银行");
		card.put("banklogourl", "");
		card.put("bankcardnumber", "6222021234567890");
		card.put("bankcardtype", "1");
		account.cards.add(card);
		return account;
	}

	/** The withdrawal screen as the assets screen opens it, once its data and card are shown. */
	private static GetMoneyActivity open() {
		GetMoneyActivity screen = Robolectric.buildActivity(GetMoneyActivity.class,
				new Intent(TxdaiApp.getInstance(), GetMoneyActivity.class)).setup().get();
		// The card row and the balance both appear only after loading, so the test waits for both
		// before reading either.
		waitFor(() -> screen.findViewById(R.id.rl_bank_ok).getVisibility() == View.VISIBLE
				&& text(screen.findViewById(R.id.layout_am), R.id.tv_content).length() > 0);
		assertEquals("(尾号7890)", text(screen, R.id.tv_bank_tail));
		return screen;
	}

	private static EditText amount(GetMoneyActivity screen) {
		return (EditText) screen.findViewById(R.id.et_content);
	}

	private static EditText password(GetMoneyActivity screen) {
		// The et_content id is used in more than one layout on this screen, so the password field
		// is looked up inside its own container, while amount() takes the first match findViewById
		// meets from the root.
		return (EditText) screen.findViewById(R.id.layout_trade_password).findViewById(R.id.et_content);
	}

}
