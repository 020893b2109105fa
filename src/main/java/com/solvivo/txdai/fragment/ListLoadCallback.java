/*
 * Follows the same paging flow as the term-investment callback, but for crowdfunding projects: it
 * fills crowdfundingList page by page, sets counter from the response, and shows either the empty
 * layout or the list. crowdfundingPage is 1 for a fresh load, which clears the list and attaches
 * this adapter again to the shared listView. It is incremented after each successful page. The
 * three non-success callbacks call onLoadFinished before showing the error view, which appears
 * only while the fragment is resumed.
 */
package com.solvivo.txdai.fragment;

import android.view.View;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.CrowdfundingProject;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.util.StringUtils;

class ListLoadCallback implements RequestHelper.ListCallback<GenericListResponse<CrowdfundingProject>, CrowdfundingProject> {
    final ListFragment fragment;
    ListLoadCallback(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GenericListResponse<CrowdfundingProject> response) {
        if (TxdaiApp.getInstance().isSuccessful(response)) {
            if (fragment.resumed) {
                fragment.hideLoading();
            }
            if (fragment.crowdfundingPage == 1) {
                fragment.crowdfundingList.clear();
                fragment.listView.setAdapter(fragment.crowdfundingAdapter);
            }
            // New items are appended, so each later page grows the same list the adapter already
            // shows.
            fragment.crowdfundingList.addAll(response.getList());
            if (!StringUtils.isEmpty(response.count)) {
                fragment.counter = Integer.parseInt(response.count);
            } else {
                fragment.counter = 0;
            }
            // Only an empty first page shows the no-record layout. A count of 0 on a later page
            // keeps the list visible.
            if (fragment.counter == 0 && fragment.crowdfundingPage == 1) {
                fragment.noRecordLayout.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
                fragment.listView.setPullLoadHide();
                fragment.onLoadFinished();
            } else {
                fragment.noRecordLayout.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.listView.setPullLoadShow();
            }
            // pages hold 10 items; stop loading more once all are shown
            if (fragment.counter <= fragment.crowdfundingPage * 10) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
            fragment.crowdfundingAdapter.notifyDataSetChanged();
            fragment.crowdfundingPage ++;
        } else {
            if (fragment.resumed) {
                fragment.showErrorView();
            }
        }
        // Runs after both the success path and the non-success result path.
        fragment.onLoadFinished();
    }

    @Override
    public void onCancel() {
        fragment.onLoadFinished();
        if (fragment.resumed) fragment.showErrorView();
    }

    @Override
    public void onFailure() {
        fragment.onLoadFinished();
        if (fragment.resumed) fragment.showErrorView();
    }

    @Override
    public void onFinish() {
        fragment.onLoadFinished();
        if (fragment.resumed) fragment.showErrorView();
    }
    
}
