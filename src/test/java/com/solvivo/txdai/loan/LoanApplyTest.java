/*
 * Drives the loan apply screen, opened with the extras the loan tab's product grid uses. It checks
 * four things: switching the product through the loan-use picker, sending a verification code, a
 * logged-in user's locked phone field, and how the form answers an empty amount and a short
 * number. Robolectric records the screens an activity starts but does not run them, so each round
 * trip is rebuilt by hand. The test reads the recorded intent, builds the target activity from it,
 * and feeds its result back.
 */
package com.solvivo.txdai.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.loan.LoanApplyActivity;
import com.solvivo.txdai.activity.loan.LoanProductDetailActivity;
import com.solvivo.txdai.activity.loan.LoanTypeSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import standin.Store;

/** Choosing a loan product and filling the apply form. */
public class LoanApplyTest extends LoanTestCase {

	/** The intent the loan tab's product grid builds. */
	private static LoanApplyActivity applyScreen(int type) {
		// comefrom 2 is the value the loan tab's product cell sends, as LoanTabTest checks for the
		// same pair of extras.
		Intent intent = new Intent().putExtra("type", type).putExtra("comefrom", 2);
		LoanApplyActivity apply = Robolectric.buildActivity(LoanApplyActivity.class, intent).setup().get();
		// The type tips fill in after setup, so a test that read the form earlier would see it
		// half built.
		waitFor(() -> ((TextView) apply.findViewById(R.id.tv_typetips)).length() > 0);
		return apply;
	}

	@Test
	public void choosingAnotherProductShowsItsTermsAndTheCodeGoesToThePhone() {
		LoanApplyActivity apply = applyScreen(1);
		assertTrue(texts(apply).contains("最高可贷首付的50%"));

		apply.findViewById(R.id.rl_typetop).performClick();
		Intent detail = shadowOf(apply).getNextStartedActivity();
		assertEquals(LoanProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("新房首付贷", detail.getStringExtra("title"));

		apply.findViewById(R.id.rl_applyuse).performClick();
		// The loan-use row starts its picker for a result. The picker is built from that same
		// intent, and its result code and intent are handed back with receiveResult, as the
		// platform would do when the picker finished.
		ShadowActivity.IntentForResult use = shadowOf(apply).getNextStartedActivityForResult();
		LoanTypeSelectActivity select = Robolectric.buildActivity(LoanTypeSelectActivity.class, use.intent).setup().get();
		select.findViewById(R.id.rl_applyuse_redeem).performClick();
		shadowOf(apply).receiveResult(use.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// Picking the redeem use swaps the product, so the form's terms and its city label change
		// with it.
		waitFor(() -> texts(apply).contains("赎楼过桥，快速放款"));
		assertTrue(texts(apply).contains("抵押房产所在城市"));
		assertEquals("赎楼贷", ((TextView) apply.findViewById(R.id.tv_applyuse)).getText().toString());

		((EditText) apply.findViewById(R.id.et_phonenum)).setText("13911112222");
		apply.findViewById(R.id.btn_authcode).performClick();
		// Once the number is accepted, the button's label turns into a countdown, and the service
		// store keeps the code under the phone it was sent to.
		waitFor(() -> texts(apply).contains("59秒后重新发送"));
		assertTrue(service.store.codes.containsKey("13911112222"));
		assertEquals("验证码已发送", toast());
	}

	@Test
	public void loggedInUsersFormTakesTheBoundPhoneWithoutACode() {
		Store.Account account = loggedIn("0");
		LoanApplyActivity apply = applyScreen(1);
		waitFor(() -> account.phone.equals(((TextView) apply.findViewById(R.id.et_phonenum)).getText().toString()));
		// A logged-in user's phone comes from the account, so the field is locked and the code row
		// is hidden.
		assertFalse(apply.findViewById(R.id.et_phonenum).isEnabled());
		assertEquals(View.GONE, apply.findViewById(R.id.rl_authcode).getVisibility());
	}

	@Test
	public void formRefusesAMissingAmountAndTheServiceABadPhone() {
		LoanApplyActivity apply = applyScreen(1);
		apply.findViewById(R.id.btn_apply).performClick();
		assertEquals("请输入贷款金额", toast());
		apply.findViewById(R.id.rl_choosecity).performClick();
		// With no amount entered, the city row starts nothing.
		assertNull(shadowOf(apply).getNextStartedActivity());

		((EditText) apply.findViewById(R.id.et_phonenum)).setText("1391111");
		apply.findViewById(R.id.btn_authcode).performClick();
		waitFor(() -> "请输入正确的手机号".equals(toast()));
		// The seven-digit number gets the error toast, and no code is stored for it.
		assertFalse(service.store.codes.containsKey("1391111"));
	}
}
