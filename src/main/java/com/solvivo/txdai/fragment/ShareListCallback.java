/*
 * Fills the main fragment's share contents from the server's share list, keyed by platform name. A
 * non-empty list hides the loading view and replaces the map with a new one. An empty or missing
 * list, a failure, a cancel and a finish all call showError.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.activity.share.ShareDialog;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.ShareMessageCustom;

import java.util.HashMap;

/**
 * 分享列表回调
 */

class ShareListCallback implements RequestHelper.ListCallback<GenericListResponse<ShareMessageCustom>, ShareMessageCustom> {
	final MainFragment fragment;

	ShareListCallback(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		fragment.showError();
	}

	@Override
	public void onCancel() {
		fragment.showError();
	}

	@Override
	public void onFinish() {
		fragment.showError();
	}

	@Override
	public void onSuccess(GenericListResponse<ShareMessageCustom> response) {
		if (response != null && response.getList() != null && response.getList().size() > 0) {
			fragment.hideLoadingView();
			fragment.shareContents = new HashMap<>();
			int size = response.getList().size();
			// At most seven entries are used; each entry's type is a 1-based index into
			// ShareDialog.PLATFORM_NAMES, so type "1" maps to index 0, and a repeated type
			// overwrites the earlier entry.
			for (int i = 0; i < size && i < 7; i++) {
				fragment.shareContents.put(ShareDialog.PLATFORM_NAMES[Integer.valueOf(response.getList().get(i).sharemessagecustomtype) - 1],
						fragment.buildShareContent(response.getList().get(i)));
			}
		} else {
			fragment.showError();
		}
	}
	
}
