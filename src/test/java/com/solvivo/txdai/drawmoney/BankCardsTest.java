/*
 * Runs the bank card screens against a logged-in account in the test service. It checks both what
 * the screens show and the cards the service holds afterwards. Each flow clicks the real buttons
 * and uses waitFor to let background requests and the main looper catch up. Sent verification
 * codes are read from the service's codes map by phone number. The helpers build the list screen,
 * seed cards in the service's format, open a row's long-press menu and count list rows.
 */
package com.solvivo.txdai.drawmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.drawmoney.BankInfoActivity;
import com.solvivo.txdai.activity.drawmoney.BankListActivity;
import com.solvivo.txdai.activity.drawmoney.EditBankNoActivity;
import com.solvivo.txdai.activity.drawmoney.OpeningBankActivity;
import com.solvivo.txdai.activity.drawmoney.PhoneVerifyCodeActivity;
import com.solvivo.txdai.entity.Table_Location;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** Bank cards: adding one with its code, changing one, deleting one; the card details and phone code screens. */
public class BankCardsTest extends AppTestCase {

	@Test
	public void addsCardWithCodeAndListsIt() {
		Store.Account account = loggedIn("0");
		ActivityController<BankListActivity> list = openList(account);
		BankListActivity listActivity = list.get();
		// The empty-list view becoming visible marks the first load as finished with no cards.
		waitFor(() -> listActivity.findViewById(R.id.no_bank_list).getVisibility() == View.VISIBLE);

		listActivity.findViewById(R.id.btn_addBank).performClick();
		EditBankNoActivity numberStep = next(listActivity, EditBankNoActivity.class);
		// The number field sits inside an included layout, so it is looked up through
		// layout_bank_no.
		EditText number = (EditText) numberStep.findViewById(R.id.layout_bank_no).findViewById(R.id.et_content);
		number.setText("6222021234567890");
		// The field shows the digits in groups of four, while the service stores the card number
		// without spaces.
		assertEquals("6222 0212 3456 7890", number.getText().toString());
		numberStep.findViewById(R.id.btn_ok).performClick();
		// OK starts the next screen only after a background step, so the test waits for that
		// intent.
		waitFor(() -> shadowOf(numberStep).peekNextStartedActivity() != null);

		OpeningBankActivity bankStep = next(numberStep, OpeningBankActivity.class);
		assertEquals("中国工商银行 储蓄卡", text(bankStep, R.id.tv_bank_choice));
		// For this card the branch-location row is hidden; the second test's card shows it.
		assertEquals(View.GONE, bankStep.findViewById(R.id.ll_open_location).getVisibility());
		submitWithCode(bankStep, account);

		assertEquals(1, account.cards.size());
		assertEquals("6222021234567890", account.cards.get(0).get("bankcardnumber"));
		// Robolectric does not return the bank step's result by itself, so the test delivers it to
		// the number step, which then finishes.
		shadowOf(numberStep).receiveResult(shadowOf(numberStep).getNextStartedActivityForResult().intent,
				shadowOf(bankStep).getResultCode(), null);
		assertTrue(numberStep.isFinishing());
		// Taking the list through stop and restart makes it load again; the wait for one row shows
		// the new card arrived.
		list.pause().stop().restart().resume();
		waitFor(() -> count(listActivity) == 1);
		// The row is built straight from the adapter, so its texts can be read without laying out
		// the list.
		View row = ((ListView) listActivity.findViewById(R.id.lv_bank_list)).getAdapter().getView(0, null, null);
		assertEquals("中国工商银行", text(row, R.id.tv_bank_title));
		assertEquals("（尾号7890）", text(row, R.id.tv_bank_tail_no));
	}

	@Test
	public void changesCardToBankThatNeedsBranch() {
		Store.Account account = loggedIn("0");
		// A type "1" card is not the quick-pay card, so its long-press menu offers two items; item
		// 0 leads to the number step for this card.
		card(account, "6222021234567890", "1");
		BankListActivity listActivity = openList(account).get();
		waitFor(() -> count(listActivity) == 1);
		assertEquals(2, contextMenu(listActivity, 0).getCount());
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

		EditBankNoActivity numberStep = next(listActivity, EditBankNoActivity.class);
		EditText number = (EditText) numberStep.findViewById(R.id.layout_bank_no).findViewById(R.id.et_content);
		// The number step opens with the current card's number filled in once it loads.
		waitFor(() -> number.getText().toString().equals("6222 0212 3456 7890"));
		number.setText("6217991234567890");
		numberStep.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> shadowOf(numberStep).peekNextStartedActivity() != null);

		OpeningBankActivity bankStep = next(numberStep, OpeningBankActivity.class);
		// The new number's bank needs a branch, so the location row shows.
		assertEquals(View.VISIBLE, bankStep.findViewById(R.id.ll_open_location).getVisibility());
		// The region dialog lists Table_Location rows from the app database, which fill in the
		// background; the dialog is opened only once some exist.
		waitFor(() -> TxdaiApp.getInstance().getDatabase().countRows(Table_Location.class, "") > 0);
		bankStep.findViewById(R.id.tv_location).performClick();
		ListView regions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_question);
		// The region dialog reuses one list for province, city and district, so three clicks on
		// row 0 pick the first entry of each level.
		for (int level = 0; level < 3; level++) {
			regions.performItemClick(null, 0, 0);
		}
		assertEquals("北京市 北京市 东城区", text(bankStep, R.id.tv_location));
		((EditText) bankStep.findViewById(R.id.layout_sub_branch).findViewById(R.id.et_content)).setText("东城支行");
		submitWithCode(bankStep, account);

		Map<String, String> card = account.cards.get(0);
		assertEquals("6217991234567890", card.get("bankcardnumber"));
		assertEquals("中国邮政储蓄银行", card.get("bankname"));
		assertEquals("东城区", card.get("country"));
		assertEquals("东城支行", card.get("openingbank"));
	}

	@Test
	public void deletesCardButNotTheQuickPayCard() {
		Store.Account account = loggedIn("0");
		// Row 0 is the quick-pay card (type "0") and row 1 an ordinary one.
		card(account, "6222021234567890", "0");
		card(account, "6228481234567890", "1");
		BankListActivity listActivity = openList(account).get();
		waitFor(() -> count(listActivity) == 2);
		// The quick-pay card's menu has a single item and no delete; the dialog is dismissed so
		// the next menu becomes the latest dialog.
		assertEquals(1, contextMenu(listActivity, 0).getCount());
		ShadowDialog.getLatestDialog().dismiss();

		assertEquals("删除", contextMenu(listActivity, 1).getItem(1).toString());
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		// Item 1 opens a confirmation dialog whose left button confirms the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
		waitFor(() -> count(listActivity) == 1);
		assertEquals(1, account.cards.size());
		assertEquals("6222021234567890", account.cards.get(0).get("bankcardnumber"));
	}

	@Test
	public void detailsScreenChangesTheCardNumberWithTheCode() {
		Store.Account account = loggedIn("0");
		card(account, "6222021234567890", "1");
		// Opens the details screen directly in edit mode, with the extras it reads to load the
		// card.
		BankInfoActivity info = Robolectric.buildActivity(BankInfoActivity.class, new Intent(TxdaiApp.getInstance(),
				BankInfoActivity.class).putExtra("state", BankInfoActivity.STATE_EDIT).putExtra("realname", "张三丰")
				.putExtra("bankcardid", account.cards.get(0).get("bankcardid")).putExtra("phonenumber", account.phone))
				.setup().get();
		EditText number = (EditText) info.findViewById(R.id.layout_bank_no).findViewById(R.id.et_content);
		waitFor(() -> number.getText().toString().equals("6222 0212 3456 7890"));
		assertEquals("中国工商银行", text(info, R.id.tv_bank_choice));
		number.setText("6212261234567890");
		View sendCode = info.findViewById(R.id.btn_achieve_code);
		sendCode.performClick();
		// The send button stops being clickable once its countdown starts, which the test takes as
		// the code having gone out.
		waitFor(() -> !sendCode.isClickable());
		((EditText) info.findViewById(R.id.et_verify_code)).setText(service.store.codes.get(account.phone));
		info.findViewById(R.id.btn_ok).performClick();
		waitFor(info::isFinishing);
		assertEquals("6212261234567890", account.cards.get(0).get("bankcardnumber"));
	}

	@Test
	public void phoneCodeScreenSendsThePendingCardWithItsCode() {
		Store.Account account = loggedIn("0");
		// The request the phone code screen sends once the code is entered; the screen receives it
		// as the "params" extra.
		HashMap<String, String> pending = new HashMap<String, String>();
		pending.put("messagename", "AddBankCard");
		pending.put("userid", account.id);
		pending.put("bankid", "102");
		pending.put("bankcardnumber", "6222021234567890");
		pending.put("phonenumber", account.phone);
		PhoneVerifyCodeActivity verify = Robolectric.buildActivity(PhoneVerifyCodeActivity.class, new Intent(
				TxdaiApp.getInstance(), PhoneVerifyCodeActivity.class).putExtra("phone_num", account.phone)
				.putExtra("bank_no", "6222021234567890").putExtra("params", pending)).setup().get();
		// The resend button counts down a minute first, as a code went out before the screen opened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		View sendCode = verify.findViewById(R.id.btn_achieve_code);
		assertTrue(sendCode.isClickable());
		sendCode.performClick();
		waitFor(() -> !sendCode.isClickable());
		((EditText) verify.findViewById(R.id.et_verify_code)).setText(service.store.codes.get(account.phone));
		verify.findViewById(R.id.btn_ok).performClick();
		waitFor(verify::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
		assertEquals("6222021234567890", account.cards.get(0).get("bankcardnumber"));
	}

	private ActivityController<BankListActivity> openList(Store.Account account) {
		// The list screen takes the real name and phone number from its intent.
		account.realName = "张三丰";
		Intent intent = new Intent(TxdaiApp.getInstance(), BankListActivity.class);
		intent.putExtra("realname", account.realName);
		intent.putExtra("phonenumber", account.phone);
		return Robolectric.buildActivity(BankListActivity.class, intent).setup();
	}

	/** Gets the code to the phone, types it and submits; waits until the card is verified. */
	private void submitWithCode(OpeningBankActivity bankStep, Store.Account account) {
		View sendCode = bankStep.findViewById(R.id.btn_achieve_code);
		sendCode.performClick();
		waitFor(() -> !sendCode.isClickable());
		((EditText) bankStep.findViewById(R.id.et_verify_code)).setText(service.store.codes.get(account.phone));
		bankStep.findViewById(R.id.btn_ok).performClick();
		waitFor(bankStep::isFinishing);
		// This RESULT_OK is what the first test hands back to the number step.
		assertEquals(Activity.RESULT_OK, shadowOf(bankStep).getResultCode());
	}

	/** A card as the stand-in keeps it; type "0" is the quick-pay card. */
	private static void card(Store.Account account, String number, String type) {
		Map<String, String> card = new HashMap<String, String>();
		// A fresh id from the service; the screens address the card by bankcardid.
		card.put("bankcardid", service.store.newId());
		card.put("bankid", "102");
		card.put("bankname", "中国工商银行");
		card.put("banklogourl", "");
		card.put("morebankcardinfo", "1");
		card.put("bankcardnumber", number);
		card.put("bankcardtype", type);
		card.put("phone", account.phone);
		account.cards.add(card);
	}

	/** Long-presses the row: the menu the list offers for it. */
	private static ListAdapter contextMenu(BankListActivity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.lv_bank_list);
		// Child index equals adapter position only while the list shows its first row at the top.
		assertTrue(view.showContextMenuForChild(view.getChildAt(position)));
		// The menu is shown as an AlertDialog whose list adapter holds the menu items.
		return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
	}

	private static int count(BankListActivity list) {
		ListView view = (ListView) list.findViewById(R.id.lv_bank_list);
		// Returns -1 until the adapter is set, so waiting for a row count cannot pass before the
		// first load.
		return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
	}
}
