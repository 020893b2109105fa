/*
 * Checks the repayment screens reached from the loan tab: the pager of lent loans, one loan's
 * repayment plan, and the early-repayment page. loanTab opens the tab and clicks the repayment
 * row; the caller then reads the recorded intent and builds MyRepaymentActivity from it. Records
 * given stage 6 show as lent loans, while an application left as stored gives an empty list and
 * the no-record view.
 */
package com.solvivo.txdai.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.loan.MyRepaymentActivity;
import com.solvivo.txdai.activity.loan.MyRepaymentPlanListActivity;
import com.solvivo.txdai.activity.loan.PrepaymentActivity;
import com.solvivo.txdai.fragment.LoanFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.Store;

/** Repaying lent loans: the repayment tab, the plan, paying back early. */
public class RepaymentTest extends LoanTestCase {

	private static MainActivity loanTab(int loans) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_loan).performClick();
		// The count text shows that the user's applications have loaded, so the repayment row is
		// clicked only after that.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof LoanFragment
				&& texts(main).contains("共 " + loans + " 笔"));
		main.findViewById(R.id.rl_my_repayment).performClick();
		return main;
	}

	/** The page that the pager lays out at its current position, after the layout that a swipe asks for. */
	private static View shownPage(ViewPager pager) {
		// Idling the main looper for 100 ms lets a smooth scroll finish and the pager lay out
		// again before its children are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A laid-out page sits at the current item times the pager's width, so the page is
			// found by its left edge rather than by child index.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page at " + pager.getCurrentItem() + " of " + pager.getChildCount());
	}

	@Test
	public void lentLoansSwipeEndlesslyAndShowTheirPlansComputedFromAmountTermAndRate() throws Exception {
		Store.Account account = loggedIn("0");
		// Lent: 50万元 over 12 months at 0.8% a month gives 41666.67 + 4000.00 a month.
		applied(account.phone, "1", "50", "北京", "阳光花园").put("stage", "6");
		applied(account.phone, "3", "200", "上海", "滨江花园").put("stage", "6");
		MainActivity main = loanTab(2);
		assertTrue(texts(main).contains("本月应还已结清"));
		Intent open = shadowOf(main).getNextStartedActivity();
		MyRepaymentActivity repayment = Robolectric.buildActivity(MyRepaymentActivity.class, open).setup().get();
		// 548000.04 is twelve payments of 45666.67, the same total that the first loan's plan
		// shows.
		waitFor(() -> texts(repayment).contains("548000.04"));
		ViewPager pager = (ViewPager) repayment.findViewById(R.id.center_body_view_pager);
		assertTrue(texts(shownPage(pager)).containsAll(Arrays.asList("新房首付贷", "第1期", "￥45666.67", "待还")));

		// Three swipes forward and three back: first, second, first, second, first, second, first.
		// The shown loan's dot has a colour of its own.
		ViewGroup dots = (ViewGroup) repayment.findViewById(R.id.ll_imgswitch);
		// With two loans, position p shows loan p % 2. Position 3 gives 1, the second loan, whose
		// dot takes the shown colour while dot 0 turns grey; the pager keeps two children at each
		// step.
		for (int position : new int[] { 1, 2, 3, 2, 1, 0 }) {
			pager.setCurrentItem(position, true);
			assertEquals(2, pager.getChildCount());
			assertTrue(texts(shownPage(pager)).contains(position % 2 == 0 ? "新房首付贷" : "抵押贷"));
			assertEquals(0xFF507E63, dotColour(dots.getChildAt(position % 2)));
			assertEquals(0xFFBDBDBD, dotColour(dots.getChildAt(1 - position % 2)));
		}
		// The swipes end at position 0, so the title opens the first loan's plan.
		shownPage(pager).findViewById(R.id.ll_title).performClick();
		MyRepaymentPlanListActivity plan = Robolectric.buildActivity(MyRepaymentPlanListActivity.class,
				shadowOf(repayment).getNextStartedActivity()).setup().get();
		waitFor(() -> ((ListView) plan.findViewById(R.id.lv)).getAdapter() != null);
		// The plan has one row for each month of the 12-month term.
		assertEquals(12, ((ListView) plan.findViewById(R.id.lv)).getAdapter().getCount());
		assertTrue(texts(plan).containsAll(Arrays.asList("阳光花园", "548000.04", "0.00", "45666.67")));

		plan.findViewById(R.id.ll_header_right).performClick();
		PrepaymentActivity prepayment = Robolectric.buildActivity(PrepaymentActivity.class,
				shadowOf(plan).getNextStartedActivity()).setup().get();
		waitFor(() -> texts(prepayment).contains("王经理"));
		assertTrue(texts(prepayment).containsAll(Arrays.asList("提前还款违约金：5000.00", "400-555-0101")));
	}

	@Test
	public void anApplicationNotYetLentHasNothingToRepay() throws Exception {
		Store.Account account = loggedIn("0");
		applied(account.phone, "1", "50", "北京", "阳光花园");
		MainActivity main = loanTab(1);
		Intent open = shadowOf(main).getNextStartedActivity();
		// The tab passes the lent loans in the list extra, and an application not yet lent leaves
		// it empty.
		assertEquals(0, ((ArrayList<?>) open.getSerializableExtra("list")).size());
		MyRepaymentActivity repayment = Robolectric.buildActivity(MyRepaymentActivity.class, open).setup().get();
		assertEquals(View.VISIBLE, repayment.findViewById(R.id.ll_no_record).getVisibility());
	}
}
