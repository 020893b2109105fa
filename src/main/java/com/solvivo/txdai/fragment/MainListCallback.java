/*
 * Fills the home page gold list, stops the pull-to-refresh indicator and then starts loading term
 * investments.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.WorldGoldInfo;

class MainListCallback implements RequestHelper.ListCallback<GenericListResponse<WorldGoldInfo>, WorldGoldInfo> {
    final MainFragment fragment;

    MainListCallback(MainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(GenericListResponse<WorldGoldInfo> response) {
        // The refresh indicator is stopped first, so it ends whatever the result.
        if (fragment.scrollView != null) {
            fragment.scrollView.stopRefresh();
            fragment.scrollView.setRefreshTime(true);
        }
        
        
        if ("100".equals(response.result)) {
            // An empty list with result "100" changes nothing and stops here, so
            // loadTermInvestment is not called.
            if (response.getList() != null && response.getList().size() > 0) {
                    fragment.txjinItems.clear();
                    fragment.txjinItems.addAll(response.getList());
                    fragment.txjinAdapter.notifyDataSetChanged();
                    // The scroll is posted rather than run at once, so it happens after this
                    // callback returns.
                    fragment.scrollView.postDelayed(new WorldGoldScrollToTopRunnable(this), 10L);
                    fragment.loadTermInvestment();
            }
        } else {
            fragment.showError();
        }
    }

    @Override
    public void onCancel() {
        fragment.showError();
    }

    @Override
    public void onFailure() {
        fragment.showError();
    }

    @Override
    public void onFinish() {
        fragment.showError();
    }
}
