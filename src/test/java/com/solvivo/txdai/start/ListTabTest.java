/*
 * Walks the main screen's list tab through its left, middle and right sub-tabs, waiting on each
 * for a known product to appear and for the reported page name. It then taps a house project and
 * checks the detail intent.
 */
package com.solvivo.txdai.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.invest.HouseCrowdfundingDetailActivity;
import com.solvivo.txdai.entity.CrowdfundingProject;

import org.junit.Test;

import standin.ServiceStandIn;

/** The product list tab: world gold, term investments and house crowdfunding from the stand-in. */
public class ListTabTest extends ScreenTestCase {

	@Test
	public void tabsListEachKindAndATapOpensTheDetail() {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_investlist).performClick();
		// The sub-tab buttons belong to the list tab's content, which is attached after the click,
		// so the test waits for them to exist.
		waitFor(() -> main.findViewById(R.id.btn_tab_left) != null);
		main.findViewById(R.id.btn_tab_left).performClick();
		waitFor(() -> texts(main).contains("天下金 WG1702期"));
		// Each sub-tab sends a page-view statistic; the left one reports "list1" and the right one
		// "list2".
		waitFor(() -> "list1".equals(pageReported()));

		main.findViewById(R.id.btn_tab_middle).performClick();
		waitFor(() -> texts(main).contains("定投宝 DT1702期"));
		main.findViewById(R.id.btn_tab_right).performClick();
		waitFor(() -> texts(main).contains("滨江花园3室2厅"));
		assertTrue(texts(main).contains("北京-滨江花园"));
		waitFor(() -> "list2".equals(pageReported()));

		ListView list = (ListView) main.findViewById(R.id.invest_list);
		// Position 2 on the house sub-tab is the third project, id "4102", and it is opened with
		// flag -2.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(HouseCrowdfundingDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4102", ((CrowdfundingProject) detail.getSerializableExtra("investinfo")).crowdfundingid);
		assertEquals(-2, detail.getIntExtra("flag", 0));
	}

	/**
	 * Returns the pagename of the last Statistics request sent, or null if none has been sent yet,
	 * so the waits above keep polling instead of failing on null.
	 */
	private static String pageReported() {
		ServiceStandIn.Request statistics = service.last("Statistics");
		return statistics == null ? null : statistics.get("pagename");
	}
}
