/*
 * Receives the home page's term investment list. A response whose result is "100" marks the
 * fragment active and replaces the list items when the list is non-empty. It then scrolls to the
 * top 10 ms later and loads banners. Failure, cancel and finish all call showError.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.InvestProject;

/**
 * 更新首页数据回调
 */

class MainFragmentDataCallback implements RequestHelper.ListCallback<GenericListResponse<InvestProject>, InvestProject> {
	final MainFragment fragment;

	MainFragmentDataCallback(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(GenericListResponse<InvestProject> response) {
		if ("100".equals(response.result)) {
			fragment.isActive = true;
			// A missing or empty list keeps the items already shown.
			if (response.getList() != null && response.getList().size() > 0) {
				// 显示数据
				fragment.dingtoubaoItems.clear();
				fragment.dingtoubaoItems.addAll(response.getList());
				fragment.dingtoubaoAdapter.notifyDataSetChanged();
			}
			fragment.scrollView.postDelayed(new ScrollToTopRunnable(this), 10);
			fragment.loadBanners();
		}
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
	
}
