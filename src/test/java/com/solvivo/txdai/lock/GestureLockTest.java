/*
 * Exercises the gesture lock with touch input: setting it by drawing twice, verifying it, and
 * asking for it again after a background timeout or after the screen goes off and on. draw turns
 * point numbers into touch events on the lock view, and foreground sets the process importance
 * that ActivityManager reports. timeoutElapses runs BaseActivity's background timeout at once. A
 * saved lock is the drawn point numbers joined as digits, kept per user id.
 */
package com.solvivo.txdai.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.common.SettingLockWordsActivity;
import com.solvivo.txdai.activity.common.VerifyLockWordsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/** The gesture lock: set by drawing it twice, verified, and asked again after the background or the screen was off. */
public class GestureLockTest extends AppTestCase {

	/** Draws through the numbered points (1-9, rows from the top left) by touch. */
	static void draw(Activity activity, int... points) {
		View view = activity.findViewById(R.id.gesture_lock_view);
		// The points form a square grid centred in the view, so its side is the shorter dimension
		// and the two offsets centre it.
		float side = Math.min(view.getWidth(), view.getHeight());
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			int index = points[i] - 1;
			// Point n has index n - 1, column index % 3 and row index / 3, and sits at (2k + 1) /
			// 6 of the side. For example, point 6 gives index 5, column 2, row 1, so x = offset +
			// 5/6 side and y = offset + 1/2 side.
			float x = (view.getWidth() - side) / 2 + side * (2 * (index % 3) + 1) / 6;
			float y = (view.getHeight() - side) / 2 + side * (2 * (index / 3) + 1) / 6;
			// The first point presses down and the others move; the lift comes at the last point,
			// so a single point yields a press and a lift, all with one timestamp.
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == points.length - 1) {
				view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	static String tip(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString();
	}

	/** The main screen of a logged-in user, and the lock screen it opens first. */
	static Intent mainOpens(Class<? extends Activity> lockScreen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// For a logged-in user the main screen starts the lock screen first; its intent is
		// returned so the lock screen is built from it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(lockScreen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void drawingTwiceSavesTheLockForTheUser() {
		TxdaiApp app = TxdaiApp.getInstance();
		loggedIn("0");
		SettingLockWordsActivity activity = Robolectric.buildActivity(SettingLockWordsActivity.class,
				mainOpens(SettingLockWordsActivity.class)).setup().get();
		draw(activity, 1, 2, 3, 6, 9);
		assertEquals("再次绘制解锁图案", tip(activity));
		draw(activity, 1, 2, 3, 6, 9);
		// The matching drawings of 1, 2, 3, 6, 9 are saved as 12369 under the user's id.
		assertEquals("12369", app.getSettingManager().getLockWord(app.userId));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aDifferentSecondDrawingIsRefusedAndResetStartsAgain() {
		TxdaiApp app = TxdaiApp.getInstance();
		loggedIn("0");
		SettingLockWordsActivity activity = Robolectric.buildActivity(SettingLockWordsActivity.class)
				.setup().get();
		draw(activity, 1, 2, 3, 5);
		draw(activity, 1, 4, 7, 8);
		assertEquals("与上次绘制不一致，请重新绘制", tip(activity));
		// After a mismatch nothing is saved, so the setting is still empty and the screen stays
		// open.
		assertEquals("", app.getSetting());
		assertFalse(activity.isFinishing());

		// Reset goes back to the first prompt, so the next two drawings start a fresh pair.
		activity.findViewById(R.id.layout_reset_psw).performClick();
		assertEquals("绘制解锁图案", tip(activity));
		draw(activity, 7, 4, 1, 5);
		draw(activity, 7, 4, 1, 5);
		assertEquals("7415", app.getSetting());
	}

	@Test
	public void verifyAcceptsOnlyTheSavedLock() {
		TxdaiApp app = TxdaiApp.getInstance();
		loggedIn("0");
		app.getSettingManager().saveLockWord(app.userId, "12369");
		VerifyLockWordsActivity activity = Robolectric.buildActivity(VerifyLockWordsActivity.class,
				mainOpens(VerifyLockWordsActivity.class)).setup().get();
		draw(activity, 1, 4, 7, 8);
		assertEquals("密码错误，请重新绘制", tip(activity));
		assertFalse(activity.isFinishing());
		draw(activity, 1, 2, 3, 6, 9);
		assertTrue(activity.isFinishing());
	}

	/** The app's process as the system reports it: in the foreground or not. */
	static void foreground(boolean inForeground) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = TxdaiApp.getInstance().getPackageName();
		process.importance = inForeground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager manager = (ActivityManager) TxdaiApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		// The shadow makes ActivityManager report this one process for the app's package.
		shadowOf(manager).setProcesses(Collections.singletonList(process));
	}

	/** The minute of BaseActivity's background timer passes: its timeout task runs. */
	static void timeoutElapses(BaseActivity activity) throws Exception {
		Field timer = BaseActivity.class.getDeclaredField("backgroundTimer");
		timer.setAccessible(true);
		((Timer) timer.get(activity)).cancel();
		Constructor<?> task = Class.forName("com.solvivo.txdai.ActivityTimeoutTask").getDeclaredConstructor(
				BaseActivity.class);
		task.setAccessible(true);
		((TimerTask) task.newInstance(activity)).run();
	}

	@Test
	public void aMinuteInTheBackgroundAsksTheLockOnReturn() throws Exception {
		TxdaiApp app = TxdaiApp.getInstance();
		loggedIn("0");
		app.getSettingManager().saveLockWord(app.userId, "12369");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The lock screen that setup starts is read off first, so later checks see only new
		// intents.
		shadowOf(main.get()).getNextStartedActivity();

		// The importance is set before each lifecycle step, so it is already in place when that
		// step runs.
		foreground(false);
		main.pause().stop();
		foreground(true);
		main.restart().resume();
		// Coming back before the timeout task has run starts no lock screen.
		assertEquals(null, shadowOf(main.get()).getNextStartedActivity());

		foreground(false);
		main.pause().stop();
		timeoutElapses(main.get());
		foreground(true);
		main.restart().resume();
		assertEquals(VerifyLockWordsActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity()
				.getComponent().getClassName());
	}

	@Test
	public void screenOffAndOnAsksTheLock() {
		TxdaiApp app = TxdaiApp.getInstance();
		loggedIn("0");
		app.getSettingManager().saveLockWord(app.userId, "12369");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).getNextStartedActivity();

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// The broadcasts are delivered on the main looper, so it is idled before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(VerifyLockWordsActivity.class.getName(), shadowOf(main).getNextStartedActivity()
				.getComponent().getClassName());
	}
}
