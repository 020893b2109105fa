/*
 * Shows the user's income and expense records in a pull-to-refresh list, fetched ten per page with
 * the "IncomeAndExpensesList" message. Both onResume and refresh turn on the loading overlay and
 * restart at page 1. Results go to RecordListCallback, which shares items, adapter, currentPage
 * and emptyView with this activity, while ListRefreshListener drives pull actions.
 */
package com.solvivo.txdai.activity.invest;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.IncomeExpensesAdapter;
import com.solvivo.txdai.entity.IncomeExpense;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.view.XListView;
import com.solvivo.txdai.view.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class IncomeAndExpensesListActivity extends BaseActivity {
	XListView listView;
	int totalCount = 0;
	ArrayList<IncomeExpense> items;
	IncomeExpensesAdapter adapter;
	/**
	 * 1-based page number of the next request.
	 */
	int currentPage;
	LinearLayout emptyView;
	/**
	 * When true, loadIncomeExpenses shows the full loading state before requesting; pull actions
	 * can leave it false to rely on the list's own indicators.
	 */
	boolean showLoading;
	private XListViewListener listRefreshListener = new ListRefreshListener(
			IncomeAndExpensesListActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.income_and_expenses_list,
				3);
		showMessage("收支明细");
		BackgroundRequests.postMessage("Financial");
		bindViews();
		initAdapter();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.trackEvent("我的账户", "收支明细页");
		showLoading = true;
		reloadFirstPage();
	}

	/**
	 * Pages are 1-based; the request sends currentPage as the page number.
	 */
	private void reloadFirstPage() {
		currentPage = 1;
		loadIncomeExpenses(false);
	}

	private void bindListeners() {
		listView.setXListViewListener(listRefreshListener);
	}

	private void initAdapter() {
		items = new ArrayList<IncomeExpense>();
		adapter = new IncomeExpensesAdapter(this, items);
		listView.setAdapter(adapter);
	}

	private void bindViews() {
		listView = (XListView) findViewById(R.id.lv_income_and_pay_list);
		emptyView = (LinearLayout) findViewById(R.id.ll_no_record);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
	}

	final void finishLoading() {
		// Ends both the pull-down and load-more indicators and stamps the refresh time, whichever
		// one started the load.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(true);
	}

	@Override
	public void refresh() {
		super.refresh();
		showLoading = true;
		reloadFirstPage();
	}

	/**
	 * 加载某一页的数据
	 */
	void loadIncomeExpenses(boolean cancelable) {
		if (showLoading) {
			showLoadingState();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "IncomeAndExpensesList");
		// The page number goes out as a decimal string, for example currentPage 2 becomes "2",
		// with a fixed page size of ten.
		params.put("page", currentPage + "");
		params.put("pageSize", "10");
		params.put("userid", app.userId);
		requestList(params, IncomeExpense.class, new RecordListCallback(IncomeAndExpensesListActivity.this), cancelable, "incomeandexpensesinfo");
	}
}
