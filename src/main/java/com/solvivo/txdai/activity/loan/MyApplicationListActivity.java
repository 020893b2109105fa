/*
 * Lists the user's loan applications in an XListView. Refresh, load-more and item-click handling
 * are delegated to listener objects built with this activity. onResume resets to page one and
 * reloads, so the list refreshes each time the screen returns to the foreground. loadApplications
 * sends a MyApplyList request for 20 items of currentPage through requestList, with results handed
 * to MyApplicationDataCallback.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.ApplicationListAdapter;
import com.solvivo.txdai.entity.ApplicationItem;
import com.solvivo.txdai.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyApplicationListActivity extends BaseActivity {

	XListView listView;
	ApplicationListAdapter adapter;
	ArrayList<ApplicationItem> applications = new ArrayList<ApplicationItem>();
	int pageStart = 0;
	/**
	 * A one-based page number sent as CurrentPage. onResume resets it to 1.
	 */
	int currentPage=1;
	String userPhone;
	boolean showLoading;

	AdapterView.OnItemClickListener itemClickListener = new MyApplicationItemClickListener(MyApplicationListActivity.this);

	private XListView.XListViewListener refreshListener = new MyApplicationRefreshListener(MyApplicationListActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.application_list, 3);
		showMessage("我的申请");
		Intent intent = getIntent();
		// The extra key here is all lowercase; a missing extra leaves userPhone null in the
		// request.
		userPhone = intent.getStringExtra("userphone");
		adapter = new ApplicationListAdapter(context, applications);
		initViews();
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.application_list);
		listView.setXListViewListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void refresh() {
		super.refresh();
		showLoading = true;
		loadApplications(false);
	}

	/**
	 * Ends both the header refresh and the footer load-more indicators, then updates the refresh
	 * time.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(true);
	}

	void loadApplications(boolean showLoading) {
		// The check reads the field, not the parameter, so the loading state depends on what
		// refresh or onResume last set.
		if (this.showLoading) {
			showLoadingState();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "MyApplyList");
		params.put("urltype", "iapp");
		params.put("Uid", app.userToken);
		params.put("UserPhone", userPhone);
		params.put("pagesize", "20");
		params.put("CurrentPage", currentPage+"");
		requestList(params, ApplicationItem.class, new MyApplicationDataCallback(MyApplicationListActivity.this), showLoading, "myloaninfodetail");
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLoading=true;
		currentPage = 1;
		loadApplications(false);
	}

}
