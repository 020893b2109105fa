/*
 * Three recharge paths are driven from the recharge screen. A card without a pay phone goes
 * through RecharAuthenInfoActivity, with phone, code and masked card and ID numbers. A card with a
 * pay phone goes through the RecharLucencyDialogActivity code dialog. With no card, the payment
 * plug-in is used via PayManager. withCard, open and confirm set up the account, start the screen
 * and submit an amount in that order. Balances are compared as BigDecimal, whose equals also
 * compares scale, so 50.00 and 50 differ.
 */
package com.solvivo.txdai.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.recharge.RecharAuthenInfoActivity;
import com.solvivo.txdai.activity.recharge.RecharLucencyDialogActivity;
import com.solvivo.txdai.activity.recharge.RechargeAboutMoneyInfoActivity;
import com.solvivo.txdai.activity.recharge.RechargeResultActivity;
import com.solvivo.txdai.pay.utils.PayManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** Recharging: by card and text-message code, by the payment plug-in, a wrong code. */
public class RechargeTest extends AppTestCase {

	@Test
	public void rechargesByCardAndCodeAndShowsNewBalance() {
		Store.Account account = withCard(null);
		RechargeAboutMoneyInfoActivity screen = open();
		assertEquals("中国工商银行", text(screen, R.id.tv_bank_title));
		confirm(screen, "50");

		RecharAuthenInfoActivity verify = next(screen, RecharAuthenInfoActivity.class);
		// The masks keep the first and last digits and put a fixed nine asterisks between them.
		// The 16-digit card keeps 6 and 4, the 11-digit phone below keeps 3 and 4.
		assertEquals("622202*********7890", text(verify, R.id.authen_text_banknumber));
		View idRow = verify.findViewById(R.id.layout_authen_cardnumber);
		assertEquals("身份证号", text(idRow, R.id.tv_title));
		assertTrue(text(idRow, R.id.tv_content).endsWith("1*********4"));
		((EditText) verify.findViewById(R.id.authen_edit_phonenumber)).setText(account.phone);
		View sendCode = verify.findViewById(R.id.authen_gain_text_verify);
		sendCode.performClick();
		// The send button turns unclickable once the code request has gone out, which is the sign
		// to read the code.
		waitFor(() -> !sendCode.isClickable());
		((EditText) verify.findViewById(R.id.authen_edit_verify)).setText(service.store.codes.get(account.phone));
		verify.findViewById(R.id.authen_text_button_confirm).performClick();
		waitFor(verify::isFinishing);
		assertEquals(new BigDecimal("50.00"), account.balance);

		// The recharge screen started the verification for a result; Robolectric does not deliver
		// it, so it is handed back here.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
				shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
		RechargeResultActivity result = next(screen, RechargeResultActivity.class);
		assertEquals("充值成功", text(result, R.id.tv_result_title));
		assertEquals("50元", text(result.findViewById(R.id.layout_recharge_money), R.id.tv_content));
		waitFor(() -> text(result.findViewById(R.id.layout_available_money), R.id.tv_content).equals("50.00元"));
		// After a verified recharge the card's type becomes "0", the type withCard gives a card
		// that already has a pay phone.
		assertEquals("0", account.cards.get(0).get("bankcardtype"));
	}

	@Test
	public void pluginPathEndsUnpaid() {
		Store.Account account = loggedIn("10");
		RechargeAboutMoneyInfoActivity screen = open();
		((EditText) screen.findViewById(R.id.et_bank_no)).setText("6222021234567890");
		confirm(screen, "20");

		// The order handed to the plug-in carries the amount with two decimals, 20 becoming
		// "20.00".
		assertTrue(PayManager.getInstance().lastOrder.contains("\"money\":\"20.00\""));
		RechargeResultActivity result = next(screen, RechargeResultActivity.class);
		assertEquals("充值失败", text(result, R.id.tv_result_title));
		assertEquals("提示：支付未完成\n充值结果以账户可用余额为准，如有疑问请联系客服。", text(result, R.id.tv_result_message));
		// The balance is still the BigDecimal set up with the account, so its scale is unchanged
		// at "10".
		assertEquals(new BigDecimal("10"), account.balance);
	}

	@Test
	public void quickDialogRefusesAWrongCodeAndRechargesWithTheRightOne() {
		Store.Account account = withCard("13800001111");
		RechargeAboutMoneyInfoActivity screen = open();
		confirm(screen, "30");

		RecharLucencyDialogActivity quick = next(screen, RecharLucencyDialogActivity.class);
		assertEquals("验证码已发送至手机138*********1111", text(quick, R.id.message));
		View sendCode = quick.findViewById(R.id.dlg_authen_gain_text_verify);
		sendCode.performClick();
		waitFor(() -> !sendCode.isClickable());
		((EditText) quick.findViewById(R.id.dlg_authen_edit_verify)).setText("000000".equals(
				service.store.codes.get("13800001111")) ? "111111" : "000000");
		quick.findViewById(R.id.left_button).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(quick.isFinishing());
		// The refused code leaves the balance at its starting 0 and keeps the dialog open.
		assertEquals(new BigDecimal("0"), account.balance);

		((EditText) quick.findViewById(R.id.dlg_authen_edit_verify)).setText(service.store.codes.get("13800001111"));
		quick.findViewById(R.id.left_button).performClick();
		waitFor(quick::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
		assertEquals(new BigDecimal("30.00"), account.balance);
	}

	/** A logged-in user with one card; payPhone is the bank phone of a card verified before. */
	private static Store.Account withCard(String payPhone) {
		// The real name and ID number let the recharge checks pass and supply the masked ID shown
		// on the verification screen.
		Store.Account account = loggedIn("0");
		account.realName = "张三丰";
		account.idCard = "110101199001011234";
		Map<String, String> card = new HashMap<String, String>();
		card.put("bankcardid", service.store.newId());
		card.put("bankname", "中国工商银行");
		card.put("banklogourl", "");
		card.put("bankcardnumber", "6222021234567890");
		// Type "1" with the account's own phone marks a card still to be verified; type "0" with a
		// pay phone marks a verified card.
		card.put("bankcardtype", payPhone == null ? "1" : "0");
		card.put("phone", payPhone == null ? account.phone : payPhone);
		card.put("payphone", payPhone);
		account.cards.add(card);
		return account;
	}

	private static RechargeAboutMoneyInfoActivity open() {
		RechargeAboutMoneyInfoActivity screen = Robolectric.buildActivity(RechargeAboutMoneyInfoActivity.class,
				new Intent(TxdaiApp.getInstance(), RechargeAboutMoneyInfoActivity.class)).setup().get();
		// Available money appears only after the screen's request has answered, so later steps see
		// the loaded card.
		waitFor(() -> text(screen.findViewById(R.id.layout_available_money), R.id.tv_content).length() > 0);
		return screen;
	}

	/** Types the amount, presses recharge and confirms it in the dialog; waits for the next page. */
	private static void confirm(RechargeAboutMoneyInfoActivity screen, String amount) {
		((EditText) screen.findViewById(R.id.et_content)).setText(amount);
		screen.findViewById(R.id.btn_ok).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.left_button).performClick();
		// Peeking leaves the started intent in place, so the caller's next() can still take it.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
	}
}
