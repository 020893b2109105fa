/*
 * Opens the main screen, switches to the loan tab, and checks what its LoanFragment shows and
 * which screens its banners and product cells start. The first test stores one application for a
 * logged-in user, so the tab counts it and shows its red dot. The second test runs without a
 * login, moves the banner pager, and watches the dots follow.
 */
package com.solvivo.txdai.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.loan.LoanApplyActivity;
import com.solvivo.txdai.activity.share.RecommendActivity;
import com.solvivo.txdai.fragment.LoanFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

/** The loan tab: banners, products, the user's applications and dues. */
public class LoanTabTest extends LoanTestCase {

	@Test
	public void loanTabShowsBannersApplicationsAndOpensAProduct() throws Exception {
		Store.Account account = loggedIn("0");
		applied(account.phone, "1", "50", "北京", "阳光花园");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_loan).performClick();
		// The fragment and its counts load after the tab click, so the test waits for both the
		// fragment in tabcontent and the count of one application.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof LoanFragment
				&& texts(main).contains("共 1 笔"));

		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_red_points).getVisibility());
		assertTrue(texts(main).contains("推荐有礼"));
		// The banner adapter reports Integer.MAX_VALUE pages, so swiping never reaches an end.
		assertEquals(Integer.MAX_VALUE, ((ViewPager) main.findViewById(R.id.vp_loan_head_pic)).getAdapter().getCount());
		GridView products = (GridView) main.findViewById(R.id.mygridview);
		assertEquals(6, products.getAdapter().getCount());

		// Each cell is built by the adapter and carries its own click handler; the second cell
		// opens the apply form for product type 2 with comefrom 2.
		products.getAdapter().getView(1, null, products).performClick();
		Intent apply = shadowOf(main).getNextStartedActivity();
		assertEquals(LoanApplyActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(2, apply.getIntExtra("type", 0));
		assertEquals(2, apply.getIntExtra("comefrom", 0));
	}

	@Test
	public void bannersOpenTheirProductOrTheirPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_loan).performClick();
		waitFor(() -> main.findViewById(R.id.vp_loan_head_pic) != null
				&& ((ViewPager) main.findViewById(R.id.vp_loan_head_pic)).getChildCount() > 0);
		ViewPager banners = (ViewPager) main.findViewById(R.id.vp_loan_head_pic);

		banners.getChildAt(0).performClick();
		Intent product = shadowOf(main).getNextStartedActivity();
		assertEquals(LoanApplyActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(1, product.getIntExtra("type", 0));

		// The shown banner's dot has a colour of its own.
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.rg_head_pic_group);
		// The current banner's dot is drawn in one colour and the others in a second one; moving
		// to the second banner moves the first colour to its dot.
		assertEquals(0xFFE53935, dotColour(dots.getChildAt(0)));
		banners.setCurrentItem(1);
		assertEquals(0xFFBDBDBD, dotColour(dots.getChildAt(0)));
		assertEquals(0xFFE53935, dotColour(dots.getChildAt(1)));
		// A banner that points to a page rather than a product opens RecommendActivity with its
		// title and an address under the service's base URL.
		banners.getChildAt(0).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("贷款攻略", page.getStringExtra("title"));
		assertEquals(service.baseUrl() + "loan/guide.html", page.getStringExtra("currentUrl"));
	}
}
