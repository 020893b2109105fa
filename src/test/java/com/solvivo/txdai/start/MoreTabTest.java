/*
 * Tests the more tab. Unread push messages are written to the app database before the main screen
 * opens, the badge shows their count, and a simulated drag of the badge marks them read and hides
 * it. The help and about rows open web pages with their titles. Touches are built as raw motion
 * events and dispatched to the badge view.
 */
package com.solvivo.txdai.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.drop.WaterDrop;
import com.solvivo.txdai.entity.Table_PushMessageList;

import org.junit.Test;

import java.time.Duration;

/** The more tab: the badge of unread push messages, dragged away to mark them read, and its pages. */
public class MoreTabTest extends ScreenTestCase {

	/**
	 * Inserts a push message with the given id, the current time in milliseconds as its text
	 * timestamp, and isread set to N, which is what unreadCount counts.
	 */
	private static void unread(String id) {
		Table_PushMessageList message = new Table_PushMessageList(id, String.valueOf(System.currentTimeMillis()));
		message.isread = "N";
		TxdaiApp.getInstance().getDatabase().insertByClassName(message);
	}

	private static int unreadCount() {
		return TxdaiApp.getInstance().getDatabase().countRows(Table_PushMessageList.class, "where isread = 'N'");
	}

	@Test
	public void badgeCountsUnreadMessagesAndDraggingItAwayMarksThemRead() {
		unread("m1");
		unread("m2");
		MainActivity main = open(MainActivity.class);
		// The push status view on the main screen shows first; only then is the more tab opened.
		waitFor(() -> main.pushStatusView.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.rb_more).performClick();
		waitFor(() -> main.findViewById(R.id.water_drop) != null);
		WaterDrop badge = (WaterDrop) main.findViewById(R.id.water_drop);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// Two unread messages give the badge the text 2.
		assertTrue(texts(main).contains("2"));

		// The drag starts at the badge's screen position, moves 200 left and 300 down, and lifts
		// 100 further down; the looper is then idled so work posted on release can run.
		int[] at = new int[2];
		badge.getLocationOnScreen(at);
		touch(badge, MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(badge, MotionEvent.ACTION_MOVE, at[0] - 200, at[1] + 300);
		touch(badge, MotionEvent.ACTION_UP, at[0] - 200, at[1] + 400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The wait ends only when no unread rows are left and the badge is gone.
		waitFor(() -> unreadCount() == 0 && badge.getVisibility() == View.GONE);
	}

	@Test
	public void helpAndAboutOpenTheirPages() {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_more).performClick();
		waitFor(() -> main.findViewById(R.id.rl_help) != null);
		main.findViewById(R.id.rl_help).performClick();
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(HCFDetailWebviewActivity.class.getName(), help.getComponent().getClassName());
		// Help opens the shared web page screen, told apart from About only by its title extra.
		assertEquals("帮助中心", help.getStringExtra("title"));
		main.findViewById(R.id.rl_about_us).performClick();
		assertEquals("关于我们", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
	}

	/**
	 * Builds one motion event with equal down and event times and no meta state, sends it through
	 * the view's normal dispatch, and recycles it, since MotionEvent.obtain draws from a shared
	 * pool.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
