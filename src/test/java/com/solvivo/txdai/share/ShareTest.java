/*
 * Starts the main screen and opens the share dialog from the home tab. It shares to one platform,
 * then copies the link with another button, checking what Platform recorded, the toasts and the
 * clipboard.
 */
package com.solvivo.txdai.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvivo.txdai.AppTestCase;
import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.Platform;

/** Sharing from the home tab: the platforms offered, a share's outcome, the copied link. */
public class ShareTest extends AppTestCase {

	@Test
	public void homeTabSharesToAPlatformAndCopiesTheLink() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The share row is tapped only once the banner pager has an adapter and the loading cover
		// is hidden.
		waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_head_pic)).getAdapter() != null
				&& main.findViewById(R.id.process_page_bg).getVisibility() != View.VISIBLE);

		main.findViewById(R.id.ll_homeshare).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.getWindow().findViewById(R.id.ll_line2).getVisibility());
		// The fourth button shares to the Wechat platform and closes the dialog;
		// Platform.lastShare keeps the platform, text and link that were passed.
		dialog.getWindow().findViewById(R.id.btn_share_4).performClick();
		assertTrue(!dialog.isShowing());
		assertEquals("Wechat", Platform.lastShare.get("platform"));
		assertEquals("稳健理财，就在示例平台", Platform.lastShare.get("text"));
		assertEquals(service.baseUrl() + "share/index.html", Platform.lastShare.get("url"));
		// The success toast comes after the share, so it is waited for rather than read at once.
		waitFor(() -> "分享成功".equals(toast()));

		main.findViewById(R.id.ll_homeshare).performClick();
		// A new dialog is opened for the copy; the seventh button puts the share link on the
		// clipboard and toasts at once.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_share_7).performClick();
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(service.baseUrl() + "share/index.html", clipboard.getText().toString());
		assertEquals("已复制到剪贴板", toast());
	}
}
