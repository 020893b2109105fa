/*
 * Shows one of three paged investment product lists in a single pull-to-refresh XListView, picking
 * the list by the static currentTab. onCreate builds the three backing lists and their adapters;
 * onCreateView posts a background message for the current tab and inflates the layout only once
 * into cachedView. Each onResume sets resumed and calls loadData, which resets that tab's page to
 * 1, requests the first page and highlights the tab. The three load methods send a message name,
 * page and a page size of 10 through requestList, each with its own callback object. Click,
 * refresh and callback helpers all receive this fragment, and the loading overlay is shared by all
 * three lists.
 */
package com.solvivo.txdai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseFragment;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.HouseCrowdfundingAdapter;
import com.solvivo.txdai.adapter.InvestAdapter;
import com.solvivo.txdai.adapter.TxjInvestAdapter;
import com.solvivo.txdai.entity.CrowdfundingProject;
import com.solvivo.txdai.entity.InvestProject;
import com.solvivo.txdai.entity.WorldGoldInfo;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.view.InterceptLinearLayout;
import com.solvivo.txdai.view.PageLoadingView;
import com.solvivo.txdai.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListFragment extends BaseFragment {
	XListView listView;
	/**
	 * Static, so the chosen tab outlives this instance and carries over to new ones; only 0, 1 and
	 * 2 trigger a message or a load, so any other value makes onCreateView and loadData do nothing
	 * for the tab.
	 */
	static int currentTab = 0;
	private ImageView leftTabIcon;
	private Button leftTabButton;
	private ImageView middleTabIcon;
	private Button middleTabButton;
	private ImageView rightTabIcon;
	private Button rightTabButton;
	RelativeLayout instructionLayout;
	LinearLayout noRecordLayout;
	TextView titleText;
	private LinearLayout headerLeftLayout;
	
	// 世界金
	List<WorldGoldInfo> worldGoldList;
	TxjInvestAdapter worldGoldAdapter;
	/**
	 * Sent as the page parameter of the world gold request; loadData sets it back to 1 before a
	 * fresh load.
	 */
	int worldGoldPage = 1;
	// 房产众筹
	List<CrowdfundingProject> crowdfundingList;
	HouseCrowdfundingAdapter crowdfundingAdapter;
	int crowdfundingPage = 1;
	// 定投宝
	List<InvestProject> termInvestmentList;
	InvestAdapter termInvestmentAdapter;
	int termInvestmentPage = 1;

	/**
	 * The load methods show the loading overlay only once this is true; onResume sets it, and
	 * onPause leaves it unchanged.
	 */
	protected boolean resumed;

	int counter = 0;

	// 世界金，房产众筹和定投宝界面公用的loading布局
	InterceptLinearLayout pageBgLayout;
	PageLoadingView loadingView;
	TextView errorText;
	Button refreshButton;

	public final static ListFragment newInstance() {
		ListFragment newFragment = new ListFragment();
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// This runs before the cachedView check, so the tab message is posted on every view
		// creation, even when the cached view is reused.
		if(currentTab == 0){
			//世界金列表
			BackgroundRequests.postMessage("list1");
		}else if(currentTab == 1){
			//房产众筹列表
			BackgroundRequests.postMessage("list2");
		}else if(currentTab == 2){
			//定投宝列表
			BackgroundRequests.postMessage("list3");
		}
		// Reusing cachedView means initViews and bindListeners run once, so listeners are not
		// bound twice when the view is created again.
		if (cachedView != null) {
		} else {
			cachedView = inflater.inflate(R.layout.list, null);
			initViews();
			bindListeners();
		}
		return cachedView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The adapters wrap these same list objects, so whatever fills the lists is what the list
		// view shows. onCreate runs before onCreateView, so the adapters already exist when
		// initViews binds one.
		worldGoldList = new ArrayList<WorldGoldInfo>();
		crowdfundingList = new ArrayList<CrowdfundingProject>();
		termInvestmentList = new ArrayList<InvestProject>();
		worldGoldAdapter = new TxjInvestAdapter(hostActivity, worldGoldList);
		worldGoldAdapter.setShowDivider(true);
		crowdfundingAdapter = new HouseCrowdfundingAdapter(hostActivity, crowdfundingList);
		termInvestmentAdapter = new InvestAdapter(hostActivity, termInvestmentList);
		termInvestmentAdapter.setShowDivider(true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		loadData();
	}

	private void initViews() {
		initLoadingViews();
		
		titleText = (TextView) cachedView.findViewById(R.id.tv_header_middle);
		headerLeftLayout = (LinearLayout) cachedView.findViewById(R.id.ll_header_left);
		listView = (XListView) cachedView.findViewById(R.id.invest_list);
		instructionLayout = (RelativeLayout) cachedView.findViewById(R.id.rl_instruction);
		noRecordLayout = (LinearLayout) cachedView.findViewById(R.id.ll_norecord);
		leftTabButton = (Button) cachedView.findViewById(R.id.btn_tab_left);
		leftTabIcon = (ImageView) cachedView.findViewById(R.id.iv_tab_left);
		middleTabButton = (Button) cachedView.findViewById(R.id.btn_tab_middle);
		middleTabIcon = (ImageView) cachedView.findViewById(R.id.iv_tab_middle);
		rightTabButton = (Button) cachedView.findViewById(R.id.btn_tab_right);
		rightTabIcon = (ImageView) cachedView.findViewById(R.id.iv_tab_right);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		headerLeftLayout.setVisibility(View.GONE);
		titleText.setText("理财产品");
		// The list starts out bound to the world gold adapter, whatever currentTab holds.
		listView.setAdapter(worldGoldAdapter);
		instructionLayout.setVisibility(View.GONE);
	}
	
	private void initLoadingViews() {
		pageBgLayout = (InterceptLinearLayout) cachedView.findViewById(R.id.process_page_bg);
		loadingView = (PageLoadingView) cachedView.findViewById(R.id.plv_loading);
		errorText = (TextView) cachedView.findViewById(R.id.tv_load_error);
		refreshButton = (Button) cachedView.findViewById(R.id.btn_refresh);
	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener and the others
	 * hold the fragment from the start.
	 */
	View.OnClickListener clickListener = new ListTabClickListener(this);

	private void bindListeners() {
		listView.setXListViewListener(listRefreshListener);
		listView.setOnItemClickListener(itemClickListener);
		leftTabButton.setOnClickListener(clickListener);
		middleTabButton.setOnClickListener(clickListener);
		rightTabButton.setOnClickListener(clickListener);
		instructionLayout.setOnClickListener(clickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);

	/**
	 * For example, with currentTab 2 this sets termInvestmentPage to 1, requests page 1 without
	 * load-more, and marks tab 2.
	 */
	public void loadData() {
		if (currentTab == 0) {
			AnalyticsUtil.trackEvent("天下金", "天下金投资列表页");
			worldGoldPage = 1;
			loadWorldGold(false);
			updateTabs(0);
		} else if (currentTab == 1) {
			AnalyticsUtil.trackEvent("房产众筹", "房产众筹列表页");
			crowdfundingPage = 1;
			loadCrowdfunding(false);
			updateTabs(1);
		} else if (currentTab == 2) {
			AnalyticsUtil.trackEvent("定投宝", "定投宝列表页");
			termInvestmentPage = 1;
			loadTermInvestment(false);
			updateTabs(2);
		}
	}

	private XListView.XListViewListener listRefreshListener = new ListRefreshListener(this);

	/**
	 * Stops both the pull-refresh and load-more indicators, so it fits whichever kind of load has
	 * just ended.
	 */
	final void onLoadFinished() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(true);
	}

	/**
	 * Tab 0 lights the left icon and tab 1 the right icon, while tab 2 lights the middle one. Only
	 * tabs 0 and 2 set a tip on their adapter.
	 */
	private void updateTabs(int tabSelected) {
		switch (tabSelected) {
		case 0:
			leftTabIcon.setBackgroundColor(getResources().getColor(R.color.base_header_red));
			middleTabIcon.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			rightTabIcon.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			worldGoldAdapter.setShowTip(true);
			worldGoldAdapter.setTipText(getResources().getString(R.string.invest_list_world_gold_tips));
			break;
		case 1:
			leftTabIcon.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			middleTabIcon.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			rightTabIcon.setBackgroundColor(getResources().getColor(R.color.base_header_red));
			break;
		case 2:
			leftTabIcon.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			middleTabIcon.setBackgroundColor(getResources().getColor(R.color.base_header_red));
			rightTabIcon.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			termInvestmentAdapter.setShowTip(true);
			termInvestmentAdapter.setTipText(getResources().getString(R.string.invest_list_Term_Investment));
		default:
			break;
		}
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the space of the error text and refresh button, so the
	 * overlay layout does not shift when they fade in later.
	 */
	protected void showLoading() {
		pageBgLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.INVISIBLE);
		refreshButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * One 500 ms fade-in animation object drives both the refresh button and the error text, and
	 * ErrorAnimationListener is attached to it after it has started.
	 */
	protected void showErrorView() {
		final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(500);
		refreshButton.startAnimation(animation);
		errorText.startAnimation(animation);
		animation.setAnimationListener(new ErrorAnimationListener(this));
	}
	
	/**
	 * Fades only the spinner, over 400 ms; LoadingAnimationListener is attached to the running
	 * animation.
	 */
	protected void hideLoading() {
		final AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(400);
		loadingView.startAnimation(animation);
		animation.setAnimationListener(new LoadingAnimationListener(this));
	}

	/**
	 * 加载天下金投资列表
	 */
	void loadWorldGold(boolean isLoadMore) {
		// On a load-more request the pull-load footer is hidden before the request is sent.
		if (isLoadMore)
			listView.setPullLoadHide();
		if (resumed)
			showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "WorldGoldList");
		params.put("page", worldGoldPage + "");
		params.put("pageSize", "10");
		// The page number becomes text by string concatenation, so page 3 is sent as "3". The last
		// argument is a key that differs for each list type.
		requestList(params, WorldGoldInfo.class, new ListDataCallback(this), isLoadMore, "worldgoldinfo");
	}
	
	/**
	 * 加载房产众筹投资列表
	 */
	void loadCrowdfunding(boolean isLoadMore) {
		if (resumed)
			showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "HouseCrowdfundingList");
		params.put("page", crowdfundingPage + "");
		params.put("pageSize", "10");
		// Unlike the other two loaders, this one does not hide the pull-load footer on load-more.
		requestList(params, CrowdfundingProject.class, new ListLoadCallback(this), isLoadMore, "crowdfundinginfo");
	}

	/**
	 * 加载定投宝投资列表
	 */
	final void loadTermInvestment(boolean isLoadMore) {
		if (isLoadMore)
			listView.setPullLoadHide();
		if (resumed)
			showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "TermInvestmentList");
		params.put("page", termInvestmentPage + "");
		params.put("pageSize", "10");
		requestList(params, InvestProject.class, new BdListLoadCallback(this), isLoadMore, "terminvestmentinfo");
	}

	@Override
	public void onDestroyView() {
		// The null check covers a view being torn down before onCreate has built the adapter;
		// cancelRefresh runs before the base class destroys the view.
		if (termInvestmentAdapter != null) {
			termInvestmentAdapter.cancelRefresh();
		}
		super.onDestroyView();
	}
}
