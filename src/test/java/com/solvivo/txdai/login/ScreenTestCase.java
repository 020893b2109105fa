package com.solvivo.txdai.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the account screens as a user does: typing, clicks, screens that open and return. */
public abstract class ScreenTestCase extends AppTestCase {
	/**
	 * This counter is shared by all tests in the run and never reset, so each phone is new within
	 * the run.
	 */
	private static int phones = 0;

	/** A phone number that no account of the stand-in has yet. */
	protected static String newPhone() {
		// Call 1 gives "13712340001". Past 9999 the number grows a digit.
		return String.format("1371234%04d", ++phones);
	}

	protected static TxdaiApp app() {
		return TxdaiApp.getInstance();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished child's result to the screen that started it for a result. */
	protected static void returnTo(Activity parent, Activity child) {
		// The parent matches the result by the intent that started the child.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static void waitForToast(final String text) {
		// toast() gives the latest toast, so an earlier one with the same text also satisfies
		// this.
		waitFor(() -> text.equals(toast()));
	}

	/** The code that the stand-in last sent to the phone, once it has sent one. */
	protected static String code(final String phone) {
		// The code is sent asynchronously, and the store holds it only after the send.
		waitFor(() -> service.store.codes.containsKey(phone));
		return service.store.codes.get(phone);
	}

	/** Presses the confirm button of the dialog shown last. */
	protected static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The left button confirms in this app's dialogs. This throws if no dialog was shown.
		dialog.findViewById(R.id.left_button).performClick();
	}
}
