/*
 * Handles each page of the term-investment list request for ListFragment: it appends the results,
 * shows the empty view or the list, and decides whether more pages can be pulled.
 * termInvestmentPage is shared state. Page 1 resets the list, and each successful response moves
 * it one page forward, so a request must be issued with the current page value. Every outcome ends
 * with fragment.onLoadFinished(), and the loading and error views are only touched while the
 * fragment is resumed.
 */
package com.solvivo.txdai.fragment;

import android.view.View;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.InvestProject;
import com.solvivo.txdai.util.StringUtils;

class BdListLoadCallback implements RequestHelper.ListCallback<GenericListResponse<InvestProject>, InvestProject> {
	final ListFragment fragment;

	BdListLoadCallback(ListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void onSuccess(GenericListResponse<InvestProject> response) {
        if (TxdaiApp.getInstance().isSuccessful(response)) {
            if (fragment.resumed) {
                fragment.hideLoading();
            }
            if (fragment.termInvestmentPage == 1) {
                fragment.termInvestmentList.clear();
                // On the first page, the term-investment adapter is attached again to the shared
                // listView, which ListLoadCallback also sets to its own adapter.
                fragment.listView.setAdapter(fragment.termInvestmentAdapter);
            }
            fragment.termInvestmentList.addAll(response.getList());
            if (!StringUtils.isEmpty(response.count)) {
                // An empty count is treated as zero. A non-numeric count makes parseInt throw
                // NumberFormatException out of onSuccess.
                fragment.counter = Integer.parseInt(response.count);
            } else {
                fragment.counter = 0;
            }
            if (fragment.counter == 0 && fragment.termInvestmentPage == 1) {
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
            if (fragment.counter <= fragment.termInvestmentPage * 10) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
            fragment.termInvestmentAdapter.notifyDataSetChanged();
            // The page only advances after a successful result, so a failure leaves the page
            // number unchanged.
            fragment.termInvestmentPage ++;
        } else {
            if (fragment.resumed) {
                fragment.showErrorView();
            }
        }
        fragment.onLoadFinished();
    }

    @Override
    public void onFailure() {
        if (fragment.resumed) {
            fragment.showErrorView();
        }
        fragment.onLoadFinished();
    }

    @Override
    public void onFinish() {
        if (fragment.resumed) {
            fragment.showErrorView();
        }
        fragment.onLoadFinished();
    }

    @Override
    public void onCancel() {
        if (fragment.resumed) {
            fragment.showErrorView();
        }
        fragment.onLoadFinished();
    }
}
