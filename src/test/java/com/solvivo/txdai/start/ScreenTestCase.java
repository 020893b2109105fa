package com.solvivo.txdai.start;

import android.app.Activity;
import android.content.Intent;

import com.solvivo.txdai.AppTestCase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests of the start path: the screens a test opens are closed after it, so that their
 * timers (the home banner's) don't reach into the next test.
 */
public abstract class ScreenTestCase extends AppTestCase {
	/**
	 * Every screen from open() is recorded here, so closeScreens can end it.
	 */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, null);
	}

	@After
	public void closeScreens() {
		for (ActivityController<? extends Activity> controller : opened) {
			// Paused, stopped and destroyed in lifecycle order, which also stops the timers of
			// screens the test finished itself.
			controller.pause().stop().destroy();
		}
	}
}
