/*
 * Handles the server reply to deleting a record from the left tab. Whenever a reply arrives, its
 * message is shown as a toast. Only a matching result removes activity.selectedItem from
 * leftTabRecords and rebinds the adapter chosen by depositsType. If the list is then empty, the
 * list view is replaced by the empty view.
 */
package com.solvivo.txdai.activity.invest;

import android.view.View;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.api.RequestHelper;

class DeleteRecordCallback implements RequestHelper.Callback<BaseResult>{
	final InvestRecordListActivity activity;
	DeleteRecordCallback(InvestRecordListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(BaseResult baseInfo) {
		if (baseInfo != null) {
			activity.showToast(baseInfo.message);
			if ("".equals(baseInfo.result)) {
				activity.leftTabRecords.remove(activity.selectedItem);
				if ("".equals(activity.depositsType)) {
					activity.termAdapter.setItems(activity.leftTabRecords);
				} else {
					activity.investingAdapter.setItems(activity.leftTabRecords);
				}
				if (activity.leftTabRecords.size() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			}
		} else {
			// A null reply still gives the user a toast.
			activity.showToast("");
		}
	}
	@Override
	public void onFinish() {
		
	}
	@Override
	public void onCancel() {
		
	}
	@Override
	public void onFailure() {
		
	}
	
}
