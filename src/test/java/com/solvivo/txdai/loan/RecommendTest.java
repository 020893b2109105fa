/*
 * Follows the loan tab's recommend row to the share page and builds that page from the recorded
 * intent. It then checks the page's title, the address its web view loaded under the service's
 * base URL, and the share dialog that the header's right button opens.
 */
package com.solvivo.txdai.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.share.RecommendActivity;
import com.solvivo.txdai.fragment.LoanFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The share page of the loan tab. */
public class RecommendTest extends LoanTestCase {

	@Test
	public void recommendRowOpensTheSharePageWhichShares() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_loan).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof LoanFragment
				&& texts(main).contains("推荐有礼"));
		main.findViewById(R.id.rl_my_recommend).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), open.getComponent().getClassName());

		RecommendActivity page = Robolectric.buildActivity(RecommendActivity.class, open).setup().get();
		assertTrue(texts(page).containsAll(java.util.Arrays.asList("推荐有礼", "分享")));
		assertEquals(service.baseUrl() + "loan/MyShared/IIndex.html",
				shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
		page.findViewById(R.id.ll_header_right).performClick();
		// The share dialog is read back through ShadowDialog as the latest dialog shown.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_7));
	}
}
