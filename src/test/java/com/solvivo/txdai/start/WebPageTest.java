/*
 * Tests the in-app web screen, each opened through the inherited open helper with a fixed page
 * under the test service's base URL. One test checks the loaded address, the header title, and
 * that the back key starts the main screen and finishes. The other fires page-finished on the
 * shadow client, finds the bridge method named in the last loaded script, and calls it to set the
 * header title.
 */
package com.solvivo.txdai.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;

import org.junit.Test;

import java.lang.reflect.Method;

/** The in-app web page: the address it is given, its title, and the way back. */
public class WebPageTest extends ScreenTestCase {

	private HCFDetailWebviewActivity page(Intent intent) {
		// Every test loads the same address, which the first test checks as the last loaded URL.
		return open(HCFDetailWebviewActivity.class, intent.putExtra("currentUrl", service.baseUrl() + "activity/newyear.html"));
	}

	private static String title(HCFDetailWebviewActivity page) {
		return ((TextView) page.findViewById(R.id.tv_header_middle)).getText().toString();
	}

	@Test
	public void loadsTheAddressUnderItsTitleAndGoesBackToTheMainScreenAfterAnAdvert() {
		// With "update" set, the test expects back to start MainActivity and finish the page.
		HCFDetailWebviewActivity page = page(new Intent().putExtra("title", "新年理财季").putExtra("update", true));
		WebView web = (WebView) page.findViewById(R.id.wv_content);
		assertEquals(service.baseUrl() + "activity/newyear.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("新年理财季", title(page));

		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void takesItsTitleFromThePageWhenAskedButNotANotFoundPage() throws Exception {
		HCFDetailWebviewActivity page = page(new Intent().putExtra("paymenttitle", true));
		WebView web = (WebView) page.findViewById(R.id.wv_content);
		// The object the page registered under this bridge name.
		Object script = shadowOf(web).getJavascriptInterface("advertisementloantitle");
		// The finished page runs the script that the client loads, which calls the bridge by name.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		// Keeps only the word after "advertisementloantitle." and before "(", so a loaded
		// "javascript:advertisementloantitle.x(...)" yields "x".
		String call = shadowOf(web).getLastLoadedUrl().replaceAll(".*advertisementloantitle\\.(\\w+)\\(.*", "$1");
		Method method = script.getClass().getMethod(call, String.class);
		method.invoke(script, "贷款活动");
		waitFor(() -> "贷款活动".equals(title(page)));
		// A not-found title must leave the header unchanged; the always-true wait runs the helper
		// once before the check.
		method.invoke(script, "找不到网页");
		waitFor(() -> true);
		assertEquals("贷款活动", title(page));
	}
}
