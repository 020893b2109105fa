package com.solvivo.txdai;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import standin.ServiceStandIn;
import standin.Store;

/**
 * Base of the app's tests: runs them under Robolectric with the manifest's TxdaiApp, against the
 * service stand-in, which starts before the app so that ApiClient's addresses point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static ServiceStandIn service;

	@BeforeClass
	public static void startService() {
		service = ServiceStandIn.start();
	}

	/**
	 * Counts across all tests in the run, so every account gets a fresh number.
	 */
	private static int phones = 0;

	/**
	 * A new account in the stand-in with the given balance, logged in on the app the way its login
	 * keeps a session (LoginResultCallback): user id and token in TxdaiApp and LoginInfoManager.
	 */
	protected static Store.Account loggedIn(String balance) {
		// Gives "13900000001", "13900000002" and so on: 11 digits starting with 1, as isMobile
		// requires.
		Store.Account account = service.store.register(String.format("1390000%04d", ++phones), "abc123");
		account.balance = new BigDecimal(balance);
		TxdaiApp app = TxdaiApp.getInstance();
		app.userId = account.id;
		app.userToken = "token" + account.id;
		app.getLoginInfoManager().setUid(app.userId);
		app.getLoginInfoManager().setPassportId(app.userToken);
		return account;
	}

	/**
	 * Lets the requests that are still running answer within the test (5 s at most): an answer that
	 * came after it would reach the main looper of the next test before that test's app exists.
	 */
	@After
	public void finishBackgroundRequests() throws InterruptedException {
		// The cast gives access to the active count and the queue of AsyncTask's shared pool.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// 250 rounds of 20 ms make up the 5 s.
		for (int i = 0; i < 250; i++) {
			// The looper runs first so that answers already back are delivered. The method returns
			// only once neither the looper nor the pool has anything left.
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
			} else if (requests.getActiveCount() == 0 && requests.getQueue().isEmpty()) {
				return;
			}
			Thread.sleep(20);
		}
	}

	/**
	 * An investment as the investing screens record it in the stand-in, in full: the stand-in's
	 * messages read these fields of every account's investments.
	 */
	protected static Map<String, String> invested(Store.Account account, String investType, String productId,
			String title, String amount, String status) {
		Map<String, String> investment = new LinkedHashMap<String, String>();
		investment.put("id", service.store.newId());
		// Only the arguments vary. The other fields get fixed values, and the time comes from the
		// store's clock.
		investment.put("productid", productId);
		investment.put("investtype", investType);
		investment.put("title", title);
		investment.put("amount", amount);
		investment.put("time", Store.serverTime());
		investment.put("status", status);
		investment.put("annualizedincome", "10");
		investment.put("horizon", "3");
		investment.put("unit", "个月");
		investment.put("deadlinetime", "2027-03-01");
		investment.put("deadlineday", "78");
		account.investments.add(investment);
		return investment;
	}

	/** The screen that the activity started last, of the given class, as it opens. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent;
		do {
			// Activities of other classes started along the way are skipped; the assertion fails
			// once none is left.
			intent = shadowOf(from).getNextStartedActivity();
			assertNotNull("no " + type.getSimpleName() + " started", intent);
		} while (!type.getName().equals(intent.getComponent().getClassName()));
		// setup() drives the activity through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper and waits for background work until the condition holds (10 s at most). */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// A timeout passes through unchanged, while exceptions from the condition are wrapped.
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// A last run delivers whatever the final step posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the app's toast as last shown, or "" before any. */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// The text is read from tv_toast in the toast's custom layout.
		return toast == null ? "" : text(toast.getView(), R.id.tv_toast);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The texts of the shown TextViews of the screen, in layout order. */
	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not shown drops its whole subtree. Empty texts are skipped as well.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
