/*
 * Opens the details screen for a tapped application, passing its apply id, loan use number and the
 * user's phone, with a push-left slide.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.R;

class MyApplicationItemClickListener implements AdapterView.OnItemClickListener {
	final MyApplicationListActivity activity;

	MyApplicationItemClickListener(MyApplicationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions reported by the list run one ahead of the indexes in applications: position 1
		// reads element 0.
		position = position - 1;
		Intent intent = new Intent(activity, MyApplicationDetailsActivity.class);
		intent.putExtra("ApplyId", activity.applications.get(position).applyid);
		intent.putExtra("LoanUse", activity.applications.get(position).loanusenum);
		intent.putExtra("userPhone", activity.userPhone);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
