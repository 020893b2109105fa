/*
 * Two tests of push messages. First, an unread row for message 3003 in the local database shows
 * the red dot on the main screen. Opening the message list from the more tab and clicking that
 * message opens its web page and marks the row read. The app then restarts at the splash screen,
 * and after resume the main screen hides the dot. Second, the push settings screen loads hours
 * saved in service.store under the device id, saves newly chosen hours there, and turns push on
 * and off with the switch. The @After method undoes the spinner property the second test sets.
 */
package com.solvivo.txdai.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.common.MainSplashActivity;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.activity.push.MessagePushListActivity;
import com.solvivo.txdai.activity.push.PushSettingActivity;
import com.solvivo.txdai.entity.PushInfo;
import com.solvivo.txdai.entity.Table_PushMessageList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Push messages from the more tab, marked read on click, and the push settings. */
public class PushTest extends AppTestCase {

	@Test
	public void messageListMarksTheClickedOneReadAndTheRedDotFollows() {
		TxdaiApp app = TxdaiApp.getInstance();
		// A push of message 3003 arrived and was kept unread.
		Table_PushMessageList arrived = new Table_PushMessageList("3003", String.valueOf(System.currentTimeMillis()));
		// "N" keeps the row unread, which is what shows the red dot.
		arrived.isread = "N";
		app.getDatabase().insertByClassName(arrived);
		// The controller is kept so main can be paused and resumed around the list screen.
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		waitFor(() -> main.pushStatusView.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.rb_more).performClick();
		waitFor(() -> main.findViewById(R.id.rl_push_message) != null);
		main.findViewById(R.id.rl_push_message).performClick();
		// Robolectric only records the started intent; it is taken here and used below to build
		// the list screen by hand.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(MessagePushListActivity.class.getName(), open.getComponent().getClassName());

		// Main is paused while the list is in front. The resume at the end makes it check the
		// unread rows again.
		mainController.pause();
		MessagePushListActivity list = Robolectric.buildActivity(MessagePushListActivity.class, open).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.push_message_list);
		waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() >= 5);
		// The item at position 1 is the newest message, message 3003, as the click on row 1
		// confirms.
		PushInfo newest = (PushInfo) listView.getAdapter().getItem(1);
		assertEquals("元旦假期充值提现安排", newest.title);
		View row = listView.getAdapter().getView(1, null, listView);
		assertEquals("2026-12-10", ((TextView) row.findViewById(R.id.tv_message_date)).getText().toString());
		waitFor(() -> row.findViewById(R.id.pushInfo_status).getVisibility() == View.VISIBLE);
		View older = listView.getAdapter().getView(2, null, listView);
		// Only message 3003 has an unread row. The older message at position 2 has none, and its
		// dot stays invisible.
		waitFor(() -> older.findViewById(R.id.pushInfo_status).getVisibility() == View.INVISIBLE);

		listView.performItemClick(row, 1, 1);
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(HCFDetailWebviewActivity.class.getName(), page.getComponent().getClassName());
		// The page address is the service base URL followed by push/<message id>.html.
		assertEquals(service.baseUrl() + "push/3003.html", page.getStringExtra("currentUrl"));
		// Marking the message read happens in the background, so the database is polled for isread
		// = 'Y'.
		waitFor(() -> app.getDatabase().exists(Table_PushMessageList.class, "messageid = '3003' and isread = 'Y'"));
		// Then the app starts again at the splash screen.
		Intent[] restart = new Intent[1];
		// The lambda can only assign into an effectively final holder, so the one-element array
		// carries the intent out of waitFor.
		waitFor(() -> (restart[0] = shadowOf(list).getNextStartedActivity()) != null);
		assertEquals(MainSplashActivity.class.getName(), restart[0].getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TASK means the restart replaces the old task instead of stacking on
		// it.
		assertTrue((restart[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		mainController.resume();
		// With no unread row left, the dot becomes GONE, not merely invisible.
		waitFor(() -> main.pushStatusView.getVisibility() == View.GONE);
	}

	@After
	public void plainSpinners() {
		// The property is cleared after each test, so later tests get Robolectric's default
		// spinner behaviour even if this one fails.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void settingsLoadTheSavedHoursAndSaveTheChosenOnesAndTheSwitch() {
		// Spinners report a selection once it changed, after layout, as on a device (Robolectric's
		// own shortcut reports every setSelection at once, so the two spinners' listeners loop).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		TxdaiApp app = TxdaiApp.getInstance();
		// The device id is the key service.store uses for push settings, so it must match the key
		// of the saved map.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000013");
		Map<String, String> saved = new HashMap<String, String>();
		saved.put("fromtime", "08:00");
		saved.put("totime", "20:00");
		service.store.pushSettings.put("860000000000013", saved);

		PushSettingActivity activity = Robolectric
				.buildActivity(PushSettingActivity.class, new Intent(app, PushSettingActivity.class)).setup().get();
		Spinner begin = (Spinner) activity.findViewById(R.id.sp_beginTime);
		Spinner end = (Spinner) activity.findViewById(R.id.sp_endTime);
		// Both spinners start at the saved hours, which shows the screen asked the service with
		// this device id.
		waitFor(() -> "08:00".equals(begin.getSelectedItem()) && "20:00".equals(end.getSelectedItem()));

		CheckBox push = (CheckBox) activity.findViewById(R.id.cb_push_open);
		assertFalse(push.isChecked());
		push.performClick();
		// Checking the switch sets PushManager.working and stores the choice in the setting
		// manager; unchecking it at the end clears both.
		assertTrue(PushManager.working);
		assertTrue(app.getSettingManager().getPush());

		// A beginning at or after the end moves the end to the next hour, past midnight here.
		begin.setSelection(23);
		// Position 23 is 23:00, so the end, which must come after the beginning, wraps around to
		// 00:00.
		waitFor(() -> "00:00".equals(end.getSelectedItem()));
		activity.findViewById(R.id.ll_header_right).performClick();
		// Pressing the header button sends both hours to the service; the beginning is polled for
		// because saving is asynchronous.
		waitFor(() -> "23:00".equals(service.store.pushSettings.get("860000000000013").get("fromtime")));
		assertEquals("00:00", service.store.pushSettings.get("860000000000013").get("totime"));

		push.performClick();
		assertFalse(PushManager.working);
		assertFalse(app.getSettingManager().getPush());
	}
}
