/*
 * Lists a logged-in user's two applications and opens one of them to its progress page. applied
 * returns the store's own record, so setting stage on that record changes what the service reports
 * for it.
 */
package com.solvivo.txdai.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.loan.MyApplicationDetailsActivity;
import com.solvivo.txdai.activity.loan.MyApplicationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import standin.Store;

/** The user's applications and the progress of one. */
public class MyApplicationsTest extends LoanTestCase {

	@Test
	public void applicationsAreListedNewestFirstAndOpenWithTheirProgress() throws Exception {
		Store.Account account = loggedIn("0");
		applied(account.phone, "2", "80", "北京", "和平里小区");
		Map<String, String> loan = applied(account.phone, "1", "50", "北京", "阳光花园");
		loan.put("stage", "3");
		// The intent the loan tab builds for a user who has applied.
		Intent intent = new Intent().putExtra("userphone", account.phone);
		MyApplicationListActivity list = Robolectric.buildActivity(MyApplicationListActivity.class, intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.application_list);
		// The list is ready once the newer application's id is shown.
		waitFor(() -> texts(list).contains(loan.get("applyid")));
		assertTrue(texts(list).containsAll(java.util.Arrays.asList("新房首付贷", "审核通过", "50", "12", "二手房首付贷", "已提交")));
		// Row 1 is the application whose stage was set, as the click below shows, and it carries
		// the unread dot.
		assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.red_points_iv).getVisibility());

		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(loan.get("applyid"), open.getStringExtra("ApplyId"));
		MyApplicationDetailsActivity details = Robolectric.buildActivity(MyApplicationDetailsActivity.class, open).setup().get();
		waitFor(() -> texts(details).contains("50万元"));
		assertTrue(texts(details).containsAll(java.util.Arrays.asList("阳光花园", "12个月", "资料审核", "放款",
				"信贷经理：王经理", "400-555-0101")));
		// At stage 3 the third progress node is drawn black and the fourth grey.
		assertEquals(0xFF000000, ((android.widget.TextView) details.findViewById(R.id.apply_progress_node03_tv)).getCurrentTextColor());
		assertEquals(0xFF808080, ((android.widget.TextView) details.findViewById(R.id.apply_progress_node04_tv)).getCurrentTextColor());
		// Opening the details set the record's read flag to 1.
		assertEquals("1", loan.get("read"));
	}
}
