/*
 * Lists repayment records in two tabs, with pull-to-refresh and load-more paging. At startup it
 * finds the views, builds the adapter over items, selects tab 1 with the right indicator lit and
 * attaches the listeners. Each onResume and refresh sets needReload and restarts from page 1.
 * loadGatherList sends a GatherDepositsList request for the current page, 10 records at a time,
 * with a type chosen by tabType; GatherDataCallback receives the list under the
 * "gatherdepositsinfo" key. GatherRefreshListener, GatherItemClickListener and
 * GatherTabClickListener are each given this activity.
 */
package com.solvivo.txdai.activity.invest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.FadeInListener;
import com.solvivo.txdai.FadeOutListener;
import com.solvivo.txdai.R;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.view.PageLoadingView;
import com.solvivo.txdai.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/** 回款记录:代收待收已收 */
public class GatherDepositsListActivity extends BaseActivity {
	XListView listView;
	LinearLayout emptyView;
	private Button tabLeftButton;
	private Button tabRightButton;
	com.solvivo.txdai.adapter.GatherDepositsAdapter adapter;
	/** 加载进度条 */
	View processBackground;
	private PageLoadingView loadingView2;
	TextView errorText;
	Button refreshButton;
	/** 0:已回款 1:待回款 */
	int tabType = 0;
	/**
	 * While true, loadGatherList shows the full-page loading state; onResume and refresh set it.
	 */
	boolean needReload;
	private ImageView tabLeftIcon;
	private ImageView tabRightIcon;
	/** 数据集合 */
	ArrayList<com.solvivo.txdai.entity.InvestmentRecord> items = new ArrayList<com.solvivo.txdai.entity.InvestmentRecord>();
	/** 分页功能 分页功能 初始化页数标记 */
	int pageIndex = 1;
	int totalCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.gather_deposits_list, 1);
		showMessage("回款记录");
		BackgroundRequests.postMessage("MyLendCollection");
		findViews();
		initAdapter();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		needReload = true;
		reloadFirstPage();
	}
	
	private void bindListeners() {
		listView.setXListViewListener(loadMoreListener);
		listView.setOnItemClickListener(itemClickListener);
		tabLeftButton.setOnClickListener(tabClickListener);
		tabRightButton.setOnClickListener(tabClickListener);
	}

	private void initAdapter() {
		items = new ArrayList<com.solvivo.txdai.entity.InvestmentRecord>();
		adapter = new com.solvivo.txdai.adapter.GatherDepositsAdapter(this, items);
		listView.setAdapter(adapter);
		// Starts on tab 1 (pending) and overrides the field's initial 0. This matches the right
		// indicator that findViews already lit with highlightTab(2).
		tabType = 1;
	}

	private void findViews() {
		processBackground = (View) findViewById(R.id.process_page_bg);
		loadingView2 = (PageLoadingView) findViewById(R.id.plv_loading);
		errorText = (TextView) findViewById(R.id.tv_load_error);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		listView = (XListView) findViewById(R.id.lv_collection_list);
		emptyView = (LinearLayout) findViewById(R.id.ll_no_record);
		tabLeftButton = (Button) findViewById(R.id.btn_tab_left);
		tabRightButton = (Button) findViewById(R.id.btn_tab_right);
		tabLeftIcon = (ImageView) findViewById(R.id.iv_tab_left);
		tabRightIcon = (ImageView) findViewById(R.id.iv_tab_right);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		highlightTab(2);
	}
	
	/**
	 * Restarts the list from page 1.
	 */
	public void reloadFirstPage() {
	    // Resetting the page before the request makes the load fetch page 1 rather than continue
	    // from the last loaded page; false marks it as a fresh load, not a load-more.
	    pageIndex = 1;
	    loadGatherList(false);
	}     
	final void stopListRefresh(){
		// Stops both the pull-refresh and the load-more indicators, because either gesture may
		// have started the request, then records the refresh time.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(true);
	}
	private XListView.XListViewListener loadMoreListener = new GatherRefreshListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new GatherItemClickListener(this);

	/** 切换标签指示条颜色 */
	final void highlightTab(int tag) {
		// Tag 1 lights the left indicator and tag 2 lights the right one; any other tag leaves
		// both unchanged.
		switch (tag) {
		case 1:
			tabLeftIcon.setBackgroundColor(getResources().getColor(R.color.base_header_red));
			tabRightIcon.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 2:
			tabLeftIcon.setBackgroundColor(Color.TRANSPARENT);
			tabRightIcon.setBackgroundColor(getResources().getColor(R.color.base_header_red));
			break;
		}
	}
	/** 显示加载进度圈 */
	@Override
	protected void showLoadingState() {
		// Shows the overlay and spinner and hides the error text and refresh button that an
		// earlier failure may have left visible.
		processBackground.setVisibility(View.VISIBLE);
		loadingView2.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.INVISIBLE);
		refreshButton.setVisibility(View.INVISIBLE);
	}
	@Override
	public void refresh() {
		super.refresh();
		needReload = true;
		reloadFirstPage();
	}
	private View.OnClickListener tabClickListener = new GatherTabClickListener(this);
	@Override
	public void fadeInContent() {
		loadingView2.stopLoading();
		// A single 500 ms fade-in is shared by the refresh button and the error text, and
		// FadeInListener gets this activity for when the fade ends.
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		refreshButton.startAnimation(animation);
		errorText.startAnimation(animation);
		animation.setAnimationListener(new FadeInListener(this));
	}
	@Override
	public void fadeOutLoading() {
		// Fades the loading overlay out over 400 ms; FadeOutListener gets this activity for when
		// the fade ends.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(400);
		processBackground.startAnimation(animation);
		animation.setAnimationListener(new FadeOutListener(this));

	}

	/** 加载代收已收列表数据 */
	void loadGatherList(boolean isloadMore) {
		// A load-more request hides the pull-load footer before it is sent.
		if (isloadMore) {
			listView.setPullLoadHide();
		}
		if (needReload) {
			showLoadingState();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "GatherDepositsList");
		// The page number is sent as a string: pageIndex 3 sends "3", with a page size of "10".
		params.put("page", pageIndex+"");
		params.put("pageSize", "10");
		params.put("userid", app.userId);
		// Tab 0 (received) sends type "1" and tab 1 (pending) sends type "2". Any other tabType
		// sends no type parameter and tracks no event.
		if (tabType == 0) {
			AnalyticsUtil.trackEvent("我的账户", "已收款记录页");
			params.put("type", "1");
		} else if (tabType == 1) {
			AnalyticsUtil.trackEvent("我的账户", "待收款记录页");
			params.put("type", "2");
		}
		this.requestList(params, com.solvivo.txdai.entity.InvestmentRecord.class, new GatherDataCallback(this),
				isloadMore, "gatherdepositsinfo");
	}
}
