/*
 * Fills BankListActivity's list view with the user's bank cards from a query result. An accepted
 * result with a list builds a new BankInfoAdapter, stores it on the activity and attaches it. A
 * rejected result, a null list or a cancel closes the page.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.adapter.BankInfoAdapter;
import com.solvivo.txdai.entity.BankInfoSimple;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.api.RequestHelper.ListCallback;

class BankListQueryCallback implements ListCallback<GenericListResponse<BankInfoSimple>, BankInfoSimple> {
	final BankListActivity activity;

	BankListQueryCallback(BankListActivity bankListActivity) {
		activity = bankListActivity;
	}

	@Override
	public void onSuccess(GenericListResponse<BankInfoSimple> result) {
		if (activity.checkResult(result))
			if (result.getList() != null) {
				activity.adapter = new BankInfoAdapter(activity, result.getList());
				activity.bankListView.setAdapter(activity.adapter);
				// A list with no cards shows the empty view and hides the list view. INVISIBLE
				// keeps the list's layout space in place.
				if (activity.adapter.getCount() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.bankListView.setVisibility(View.INVISIBLE);
				}
			} else
				activity.finish();
		else
			activity.finish();
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onFinish() {
	}
}
