/*
 * Opens EditBankNoActivity from the bank list in state 0. It passes along the realname and
 * phonenumber extras this list page was started with, and launches through the activity's
 * startPage.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.content.Intent;
import android.view.View;

class BankListAddClickListener implements android.view.View.OnClickListener {
	final BankListActivity activity;

	BankListAddClickListener(BankListActivity bankListActivity) {
		activity = bankListActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EditBankNoActivity.class);
		intent.putExtra("state", 0);
		intent.putExtra("realname", activity.getIntent().getStringExtra("realname"));
		intent.putExtra("phonenumber", activity.getIntent().getStringExtra("phonenumber"));
		activity.startPage(intent);
	}
}
