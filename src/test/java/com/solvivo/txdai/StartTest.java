/*
 * Drives a first launch end to end. It resolves the launcher activity from the package manager,
 * then follows each screen the app starts: splash, the guide pager, then MainActivity. Between
 * screens it advances the main looper's clock instead of waiting in real time. show records each
 * screen as printed text and a numbered PNG. The final checks read what the app stored in
 * preferences and what the test service received.
 */
package com.solvivo.txdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvivo.txdai.activity.common.IntroductActivity;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.api.NetworkUtil;
import com.solvivo.txdai.start.ScreenTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start (README): launches the manifest's launcher activity with the real TxdaiApp against the
 * stand-in and follows the app on a first run: splash, guide, main screen with its home tab.
 * Prints what each screen shows and writes a PNG of each under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends ScreenTestCase {
	/**
	 * Set as the phone's device id before launch; the push-settings check at the end looks the
	 * service's record up by this key.
	 */
	private static final String DEVICE = "860000000000001";
	private int shots = 0;

	@Test
	public void firstRunGoesFromSplashThroughGuideToHomeTab() throws Exception {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(DEVICE);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		// Takes the first activity that answers the launcher intent as the one to start.
		Class<? extends Activity> launcherClass = Class.forName(found.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		Activity splash = open(launcherClass, launcher);
		show(splash, "splash");

		Activity guide = follow(splash, IntroductActivity.class);
		show(guide, "guide");
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_introduct);
		// Jumps straight to the last guide page; 500 ms of looper time lets the pager settle
		// before its image is clicked.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		idle(500);
		lastPageImage(pages).performClick();

		MainActivity main = (MainActivity) follow(guide, MainActivity.class);
		// Both product titles among the shown texts mean the home tab has loaded its list from the
		// service.
		waitFor(() -> texts(main).contains("天下金 WG1701期") && texts(main).contains("定投宝 DT1701期"));
		show(main, "home");

		assertEquals(NetworkUtil.versionName, RuntimeEnvironment.getApplication()
				.getSharedPreferences("appversion", 0).getString("appversion", ""));
		waitFor(() -> service.store.pushSettings.containsKey(DEVICE));
		assertEquals("09:00", service.store.pushSettings.get(DEVICE).get("fromtime"));
		// The register/login entry still shows, since no account logged in during this run.
		assertTrue(texts(main).contains("注册/登录"));
	}

	/** Lets the screen run (animations, background requests) until it starts the next one. */
	private Activity follow(Activity from, Class<? extends Activity> next) {
		Intent started = null;
		// Up to 100 rounds of 100 ms, ten seconds of looper time, for splash delays and requests.
		// If nothing starts, started stays null and the test fails on it.
		for (int i = 0; i < 100 && started == null; i++) {
			idle(100);
			started = shadowOf(from).getNextStartedActivity();
		}
		assertEquals(next.getName(), started.getComponent().getClassName());
		return open(next, started);
	}

	private static void idle(long millis) {
		// idleFor moves the paused main looper's clock forward and runs every task that falls due
		// within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static View lastPageImage(ViewPager pages) {
		for (int i = 0; i < pages.getChildCount(); i++) {
			View image = pages.getChildAt(i).findViewById(R.id.imgPage);
			// Takes the first page whose image has a click listener as the one that leads on.
			if (image.hasOnClickListeners()) {
				return image;
			}
		}
		throw new AssertionError("no page leads on");
	}


	private void show(Activity activity, String name) throws Exception {
		idle(100);
		System.out.println("[" + activity.getClass().getSimpleName() + "] " + texts(activity));
		View root = activity.getWindow().getDecorView();
		// With xhdpi's density of 2, the configured 360x640 dp screen is 720x1280 px.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The counter names files in screen order, e.g. start-1-splash.png, start-2-guide.png; the
		// target directory must already exist for the stream to open.
		File png = new File("target", "start-" + (++shots) + "-" + name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  -> " + png);
	}
}
