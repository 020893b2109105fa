/*
 * Runs the app's upgrade flow under Robolectric, from the version check to the install request.
 * check() opens the main screen, taps the update row and waits until an activity is started or the
 * checking toast goes away. The tests then build UpdateActivity and InstallActivity from the
 * captured intents and click their dialogs' buttons. Two tests change the "upgrade" object of the
 * service store's "start" data and put it back in finally, so later tests still see the original
 * values.
 */
package com.solvivo.txdai.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.common.InstallActivity;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.common.UpdateActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The upgrade check against the stand-in's newest version, the download and the install. */
public class UpgradeTest extends AppTestCase {

	/** Taps "检测新版本" on the main screen's more tab; returns the activity the check opens, or null. */
	private static Intent check() {
		final TxdaiApp app = TxdaiApp.getInstance();
		// A one-element array lets the lambda below record what it polled, since a lambda can only
		// capture effectively final locals.
		final Intent[] started = new Intent[1];
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_more).performClick();
		// Idling the main looper lets the tab switch finish before the update row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.rl_update).performClick();
		// getNextStartedActivity removes the intent it returns, so the result is kept in
		// started[0]. The wait also ends once the toast stops showing the checking text, such as
		// on an up-to-date reply, and then started[0] stays null.
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
				|| !"正在检测新版本...".equals(toast()));
		return started[0];
	}

	private static Intent nextStarted(final Activity activity) {
		final Intent[] started = new Intent[1];
		// Unlike check(), only a started activity ends this wait.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
		Intent intent = check();
		assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
		// The dialog text must hold the old version, the new version and the download size.
		assertTrue(message, message.contains("1.0") && message.contains("1.1") && message.contains("0.25M"));

		dialog.findViewById(R.id.left_button).performClick();
		Intent install = nextStarted(update);
		assertEquals(InstallActivity.class.getName(), install.getComponent().getClassName());
		// The two extras are joined with no separator, so update_apk_path must already end with
		// one.
		File apk = new File(install.getStringExtra("update_apk_path") + install.getStringExtra("apk_name"));
		// The downloaded file must match, byte for byte, the file the service store serves.
		assertArrayEquals(service.store.files.get("/download/txdai_1.1.apk"), Files.readAllBytes(apk.toPath()));
		assertTrue(update.isFinishing());

		InstallActivity installer = Robolectric.buildActivity(InstallActivity.class, install).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
		Intent view = shadowOf(installer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(apk.getPath(), view.getData().getPath());
	}

	@Test
	public void sameVersionIsUpToDate() throws Exception {
		JSONObject upgrade = service.store.data("start").getJSONObject("upgrade");
		String newest = upgrade.getString("newversion");
		// With the newest version set to 1.0, check() must find no newer version, start nothing
		// and toast that the app is up to date.
		upgrade.put("newversion", "1.0");
		try {
			assertNull(check());
			assertEquals("当前版本已是最新版本", toast());
		} finally {
			upgrade.put("newversion", newest);
		}
	}

	@Test
	public void forcedUpdateCantBeDeclined() throws Exception {
		JSONObject upgrade = service.store.data("start").getJSONObject("upgrade");
		upgrade.put("isupdate", "1");
		try {
			Intent intent = check();
			assertTrue(intent.getBooleanExtra("force_update", false));
			UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// With a forced update there is no decline button, and the dialog can't be dismissed.
			assertEquals(View.GONE, dialog.findViewById(R.id.right_button).getVisibility());
			assertFalse(shadowOf(dialog).isCancelable());

			dialog.findViewById(R.id.left_button).performClick();
			Intent install = nextStarted(update);
			assertTrue(install.getBooleanExtra("force_update", false));
			// The second dialog shown is the download progress, and reading 100% means the
			// download finished before the installer was started.
			assertEquals("100%", ((TextView) ShadowDialog.getShownDialogs().get(1).findViewById(R.id.update_size)).getText().toString());
		} finally {
			upgrade.put("isupdate", "0");
		}
	}
}
