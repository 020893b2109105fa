/*
 * Simulates later launches to test the advert flow. Before each test the stored version matches
 * the running one, and each test caches an advert with a last-launch time one or five hours back.
 * Within four hours the splash goes straight to the main screen and refreshes the cached advert;
 * past that it shows the advert, which then times out to the main screen, opens its link when
 * tapped, or closes back to a resumed page it was shown over. Time is advanced by idling the main
 * looper, and the private next() polls for the next started screen.
 */
package com.solvivo.txdai.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.AdvertActivity;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.common.MainSplashActivity;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.api.NetworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/** A later launch: the splash goes on to the advert or the main screen and keeps the advert. */
public class SplashTest extends ScreenTestCase {
	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
	 */
	private static final long HOUR = 60 * 60 * 1000L;

	private SharedPreferences advert;

	@Before
	public void laterRun() {
		// Storing the running version name under appversion makes the splash treat this as a later
		// launch of the same version.
		RuntimeEnvironment.getApplication().getSharedPreferences("appversion", 0).edit()
				.putString("appversion", NetworkUtil.versionName).commit();
		advert = RuntimeEnvironment.getApplication().getSharedPreferences("advertisement", 0);
	}

	/** An advert cached by an earlier run, its image in the image cache on the SD card. */
	private void cachedAdvert(long lastLaunch) {
		// The image cache directory only exists with external storage mounted, so storage is set
		// up before the directory and the preferences.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "txdaiImgCache").mkdirs();
		// lastLaunch goes into lastTime, which the splash measures against four hours.
		advert.edit().putString("imgUrl", service.baseUrl() + "img/advert.png")
				.putString("linkurl", service.baseUrl() + "activity/newyear.html").putString("pagetitle", "新年理财季")
				.putLong("lastTime", lastLaunch).commit();
	}

	@Test
	public void withinFourHoursGoesStraightToMainScreenAndKeepsTheNewAdvert() {
		cachedAdvert(System.currentTimeMillis() - HOUR);
		// The cached image URL is swapped for an old one, so finding advert.png again proves that
		// the launch refreshed the advert.
		advert.edit().putString("imgUrl", service.baseUrl() + "img/old.png").commit();
		MainSplashActivity splash = open(MainSplashActivity.class);

		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
		// The refresh lands after the main screen has been started, so it is waited for.
		waitFor(() -> advert.getString("imgUrl", "").endsWith("advert.png"));
		assertEquals(service.baseUrl() + "img/advert.png", advert.getString("imgUrl", ""));
		assertEquals("新年理财季", advert.getString("pagetitle", ""));
		// lastTime was set an hour back, so now minus it can only be under an hour if the launch
		// wrote a new time.
		assertTrue(System.currentTimeMillis() - advert.getLong("lastTime", 0) < HOUR);
	}

	@Test
	public void afterFourHoursShowsTheAdvertThenTheMainScreen() {
		// Five hours since the last launch is past the four-hour limit.
		cachedAdvert(System.currentTimeMillis() - 5 * HOUR);
		MainSplashActivity splash = open(MainSplashActivity.class);
		Intent shown = next(splash);
		assertEquals(AdvertActivity.class.getName(), shown.getComponent().getClassName());

		// The advert is opened with the splash's own intent, so it gets the same extras.
		AdvertActivity advertScreen = open(AdvertActivity.class, shown);
		ImageView image = (ImageView) advertScreen.findViewById(R.id.iv_advert);
		waitFor(() -> image.getDrawable() != null);
		assertTrue(!advertScreen.isFinishing());
		// Three seconds of looper time end the advert and start the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(advertScreen.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(advertScreen).getNextStartedActivity().getComponent()
				.getClassName());
	}

	@Test
	public void tappingTheAdvertOpensItsPage() {
		cachedAdvert(System.currentTimeMillis() - 5 * HOUR);
		Intent fromSplash = new Intent().putExtra("isComefromMainSplash", true);
		// This extra marks the advert as coming from the splash.
		AdvertActivity advertScreen = open(AdvertActivity.class, fromSplash);
		advertScreen.findViewById(R.id.iv_advert).performClick();

		Intent page = shadowOf(advertScreen).getNextStartedActivity();
		assertEquals(HCFDetailWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(service.baseUrl() + "activity/newyear.html", page.getStringExtra("currentUrl"));
		assertTrue(advertScreen.isFinishing());
		// Four more seconds pass with nothing started, so the tap replaced the timed move to the
		// main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(null, shadowOf(advertScreen).getNextStartedActivity());
	}

	@Test
	public void comingBackAfterFourHoursShowsTheAdvertOverThePageThenReturnsToIt() {
		ActivityController<HCFDetailWebviewActivity> page = Robolectric.buildActivity(HCFDetailWebviewActivity.class,
				new Intent().putExtra("title", "帮助中心").putExtra("currentUrl", service.baseUrl() + "help.html")).setup();
		// A single process for this package with cached importance makes the app look backgrounded
		// while the page is stopped.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(process));
		page.pause().stop();
		// The stale lastTime is written only after the stop, so it is the restart that reads it.
		cachedAdvert(System.currentTimeMillis() - 5 * HOUR);
		page.start();

		// Restarting the page more than four hours after the last launch starts the advert over
		// it.
		Intent shown = shadowOf(page.get()).getNextStartedActivity();
		assertEquals(AdvertActivity.class.getName(), shown.getComponent().getClassName());
		AdvertActivity advertScreen = open(AdvertActivity.class, shown);
		ImageView image = (ImageView) advertScreen.findViewById(R.id.iv_advert);
		waitFor(() -> image.getDrawable() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(advertScreen.isFinishing());
		// After its three seconds the advert finishes without starting anything, so the page below
		// comes back instead of the main screen.
		assertEquals(null, shadowOf(advertScreen).getNextStartedActivity());
		// The page was built directly rather than through open, so it is closed here.
		page.pause().stop().destroy();
	}

	/**
	 * Idles the main looper in 100 ms steps, up to 100 times or 10 seconds of looper time, until
	 * from has started another screen. It returns null if none did, and the intent it returns is
	 * taken off the queue.
	 */
	private static Intent next(Activity from) {
		Intent started = null;
		for (int i = 0; i < 100 && started == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			started = shadowOf(from).getNextStartedActivity();
		}
		return started;
	}
}
