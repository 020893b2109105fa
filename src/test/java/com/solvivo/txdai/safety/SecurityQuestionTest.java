/*
 * Exercises the security-question screens for a logged-in account: picking a question from the
 * list dialog and saving an answer, changing the answer only after the old one matches, and going
 * from the change screen through the find-back screen, with a phone code and the ID number, back
 * to the question screen. The first two tests start their screen directly and wait for its
 * question text before acting, then check the account's settings map for what was saved.
 */
package com.solvivo.txdai.safety;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.safetysetting.FindBackQuestionActivity;
import com.solvivo.txdai.activity.safetysetting.SecurityQuestionActivity;
import com.solvivo.txdai.activity.safetysetting.SecurityQuestionChangeActivity;
import com.solvivo.txdai.login.ScreenTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

/** Setting the security question, changing it with the old answer, and finding it back. */
public class SecurityQuestionTest extends ScreenTestCase {

	@Test
	public void questionChosenFromTheListIsSetWithItsAnswer() {
		Store.Account account = loggedIn("0");
		SecurityQuestionActivity question = start(SecurityQuestionActivity.class, new Intent());
		// The question text loads asynchronously, so the test waits for it before opening the
		// picker.
		waitFor(() -> text(question, R.id.tv_question).length() > 0);
		click(question, R.id.ll_question);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.lv_question);
		// Item position 2 is the third entry, and the stored question id turns out to be "3", one
		// past the position.
		list.performItemClick(null, 2, 2);
		assertEquals("您的出生地是？", text(question, R.id.tv_question));
		type(question, R.id.et_answer, "12345");
		click(question, R.id.btn_security_question_ok);
		// The toast is read straight after the click with no wait, so the all-digits answer is
		// refused on the click itself and the screen stays open.
		assertEquals("安全问题的答案不能全是数字", toast());
		type(question, R.id.et_answer, "杭州");
		click(question, R.id.btn_security_question_ok);
		waitFor(question::isFinishing);
		assertEquals("3", account.settings.get("question"));
		assertEquals("杭州", account.settings.get("answer"));
	}

	@Test
	public void changeNeedsTheOldAnswer() {
		Store.Account account = loggedIn("0");
		account.settings.put("question", "1");
		account.settings.put("answer", "王芳");
		SecurityQuestionChangeActivity change = start(SecurityQuestionChangeActivity.class, new Intent());
		waitFor(() -> text(change, R.id.tv_question_change).length() > 0);
		type(change, R.id.et_old_answer, "李芳");
		type(change, R.id.et_new_answer, "北京");
		// The wrong old answer is refused; the new answer typed above stays in its field and is
		// what the retry saves.
		click(change, R.id.btn_questionchange_ok);
		waitForToast("原答案错误");
		type(change, R.id.et_old_answer, "王芳");
		click(change, R.id.btn_questionchange_ok);
		waitFor(change::isFinishing);
		assertEquals("北京", account.settings.get("answer"));
	}

	@Test
	public void forgottenAnswerIsFoundBackWithIdNumberAndCode() {
		Store.Account account = SecuritySettingsTest.verified();
		// The extras give the change screen the phone that receives the code and the ID number
		// from the verified account.
		SecurityQuestionChangeActivity change = start(SecurityQuestionChangeActivity.class, new Intent()
				.putExtra("PhoneNumber", account.phone).putExtra("isauthentication", account.idCard));
		click(change, R.id.tv_findanswer);
		FindBackQuestionActivity find = next(change, FindBackQuestionActivity.class);
		click(find, R.id.btn_backquesition_security_code);
		type(find, R.id.et_backquesition_security_code, code(account.phone));
		type(find, R.id.et_validate_id, account.idCard);
		click(find, R.id.btn_findbackquestion_ok);
		// The next screen starts asynchronously, so the test polls until one is queued before
		// checking that it is the question screen again.
		waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
		next(find, SecurityQuestionActivity.class);
	}
}
