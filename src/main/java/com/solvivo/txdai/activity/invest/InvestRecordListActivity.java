/*
 * Lists the user's investment records in three tabs (investing, gathering and finished), each with
 * its own record list, page counter and list message sent with the intent's depositsType.
 * loadCurrentTab restarts the selected tab at page 1, rebuilds termAdapter over that tab's list,
 * requests it and highlights its tab. Listener and callback objects built with this activity read
 * and update the shared lists, adapters, page counters and currentTab. The activity also sends
 * cancel-investment, sign-out detail and sign-out confirm requests, and holds overlay views that
 * show a long-press guide.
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
import com.solvivo.txdai.adapter.GatheringAdapter;
import com.solvivo.txdai.adapter.InvestFinishedAdapter;
import com.solvivo.txdai.adapter.InvestingAdapter;
import com.solvivo.txdai.adapter.TreasureAdapter;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.GatheringItem;
import com.solvivo.txdai.entity.SignOutInfo;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.view.PageLoadingView;
import com.solvivo.txdai.view.XListView;
import com.solvivo.txdai.view.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvestRecordListActivity extends BaseActivity {
	public XListView listView;
	public ImageView guideHint;
	public TextView guideShade;
	public ImageView guideContainer;
	public ImageView guideArrow;
	public ImageView guideImage;
	String depositsType;
	/**
	 * Backing lists for the left, middle and right tabs; middleTabRecords feeds both
	 * gatheringAdapter and the initial termAdapter.
	 */
	List<GatheringItem> leftTabRecords, middleTabRecords, rightTabRecords;
	private Button leftTabButton, middleTabButton, rightTabButton;
	private ImageView leftTabImage, middleTabImage, rightTabImage;
	InvestingAdapter investingAdapter;
	GatheringAdapter gatheringAdapter;
	InvestFinishedAdapter finishedAdapter;
	TreasureAdapter termAdapter;
	LinearLayout emptyView;
	View processBg;
	private PageLoadingView pageLoadingView;
	TextView loadErrorText;
	Button refreshButton;
	GatheringItem selectedItem;
	protected boolean isRefreshing;
	private String title;
	/**
	 * Tabs are numbered 1 to 3 from left to right; values outside that range make loadCurrentTab
	 * do nothing.
	 */
	int currentTab = 2;// 初始化为显示gathering列表
	/**
	 * Next page to request for each tab, each reset to 1 when its tab reloads.
	 */
	int firstPage = 1, secondPage = 1, thirdPage = 1, recordCount = 0;

	private View.OnClickListener tabClickListener = new TabClickListener(this);
	private AdapterView.OnItemClickListener recordItemClickListener = new RecordItemClickListener(this);
	private AdapterView.OnItemLongClickListener recordLongClickListener = new InvestRecordLongClickListener(this);
	private XListViewListener refreshListener = new InvestRecordRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.investrecord, 1);
		depositsType = getIntent().getStringExtra("depositstype");
		// A null or unknown depositsType gets the same title as "2".
		if ("1".equals(depositsType)) {
			title = "我的众筹";
		} else if ("2".equals(depositsType)) {
			title = "我的天下金";
		} else if ("3".equals(depositsType)) {
			title = "我的定投宝";
		} else {
			title = "我的天下金";
		}
		showMessage(title);
		BackgroundRequests.postMessage("record");
		// Adapters are created before bindViews, which attaches one of them to the list.
		initAdapters();
		bindViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRefreshing = true;
		AnalyticsUtil.trackEvent("我的账户", title+"页");
		loadCurrentTab();
	}

	/**
	 * 初始化三个tab的adpter
	 */
	private void initAdapters() {
		leftTabRecords = new ArrayList<GatheringItem>();
		middleTabRecords = new ArrayList<GatheringItem>();
		rightTabRecords = new ArrayList<GatheringItem>();
		investingAdapter = new InvestingAdapter(context, leftTabRecords);
		gatheringAdapter = new GatheringAdapter(context, middleTabRecords);
		finishedAdapter = new InvestFinishedAdapter(context, rightTabRecords);
		termAdapter = new TreasureAdapter(context, middleTabRecords,2);
	}

	/**
	 * findviewbyid()
	 */
	private void bindViews() {
		processBg = findViewById(R.id.process_page_bg);
		pageLoadingView = (PageLoadingView) findViewById(R.id.plv_loading);
		loadErrorText = (TextView) findViewById(R.id.tv_load_error);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		leftTabButton = (Button) findViewById(R.id.btn_tab_left);
		middleTabButton = (Button) findViewById(R.id.btn_tab_middle);
		rightTabButton = (Button) findViewById(R.id.btn_tab_right);
		leftTabImage = (ImageView) findViewById(R.id.iv_tab_left);
		middleTabImage = (ImageView) findViewById(R.id.iv_tab_middle);
		rightTabImage = (ImageView) findViewById(R.id.iv_tab_right);
		listView = (XListView) findViewById(R.id.invest_record_list);
		emptyView = (LinearLayout) findViewById(R.id.ll_norecord);
		guideHint = (ImageView) findViewById(R.id.img_investre_showkonw);
		guideShade = (TextView) findViewById(R.id.investre_showbg);
		guideContainer = (ImageView) findViewById(R.id.img_investre_backg);
		guideArrow = (ImageView) findViewById(R.id.img_investre_jiantou);
		guideImage = (ImageView) findViewById(R.id.img_investre_longclick);
		
		// Type "3" starts with termAdapter over the middle list; every other type starts with
		// investingAdapter.
		if("3".equals(depositsType)){
			listView.setAdapter(termAdapter);
		}else{
			listView.setAdapter(investingAdapter);
		}
	}

	/**
	 * 设置监听事件
	 */
	private void bindListeners() {
		leftTabButton.setOnClickListener(tabClickListener);// 投资中
		middleTabButton.setOnClickListener(tabClickListener);// 收款中
		rightTabButton.setOnClickListener(tabClickListener);// 还款完成
		guideHint.setOnClickListener(tabClickListener);
		listView.setXListViewListener(refreshListener);// 下拉刷新
		listView.setOnItemClickListener(recordItemClickListener);// list的点击事件
		guideShade.setOnClickListener(tabClickListener);// 背景的点击事件
		listView.setOnItemLongClickListener(recordLongClickListener);// 长按事件
	}

	/**
	 * 
	 * Settabhighlight() 实现tab按钮的红色横幅效果
	 */
	final void setTabHighlight(int tabIndex) {
		// An index outside 1 to 3 leaves every indicator color unchanged.
		switch (tabIndex) {
		case 1:
			leftTabImage.setBackgroundColor(getResources().getColor(R.color.base_header_red));
			middleTabImage.setBackgroundColor(Color.TRANSPARENT);
			rightTabImage.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 2:
			leftTabImage.setBackgroundColor(Color.TRANSPARENT);
			rightTabImage.setBackgroundColor(Color.TRANSPARENT);
			middleTabImage.setBackgroundColor(getResources().getColor(R.color.base_header_red));
			break;
		case 3:
			leftTabImage.setBackgroundColor(Color.TRANSPARENT);
			rightTabImage.setBackgroundColor(getResources().getColor(R.color.base_header_red));
			middleTabImage.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}

	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(true);
	}

	public void loadCurrentTab() {
		if (currentTab == 1) {
			// The third TreasureAdapter argument matches the tab number, so each rebuild wraps the
			// list of the tab being loaded.
			termAdapter = new TreasureAdapter(context, leftTabRecords,1);
			firstPage = 1;
			loadFirstPage(false);
			setTabHighlight(1);
		} else if (currentTab == 2) {
			termAdapter = new TreasureAdapter(context, middleTabRecords,2);
			secondPage = 1;
			loadSecondPage(false);
			setTabHighlight(2);
		} else if (currentTab == 3) {
			termAdapter = new TreasureAdapter(context, rightTabRecords,3);
			thirdPage = 1;
			loadThirdPage(false);
			setTabHighlight(3);
		}

	}

	/**
	 * 页面加载等待loading处理
	 */

	// 仅显示等待界面
	@Override
	protected void showLoadingState() {
		processBg.setVisibility(View.VISIBLE);
		pageLoadingView.setVisibility(View.VISIBLE);
		loadErrorText.setVisibility(View.INVISIBLE);
		refreshButton.setVisibility(View.INVISIBLE);
	}

	// 加载失败，淡入错误提示和刷新按钮
	@Override
	public void fadeInContent() {
		pageLoadingView.stopLoading();
		// One animation instance drives both the button and the error text, so they fade in
		// together over 500 ms.
		AlphaAnimation contentAnim = new AlphaAnimation(0, 1);
		contentAnim.setDuration(500);
		refreshButton.startAnimation(contentAnim);
		loadErrorText.startAnimation(contentAnim);

		contentAnim.setAnimationListener(new FadeInListener(this));
	}

	// 隐藏加载状态
	@Override
	public void fadeOutLoading() {
		// Only the background is animated here, over 400 ms.
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(400);
		processBg.startAnimation(fadeOut);

		fadeOut.setAnimationListener(new FadeOutListener(this));
	}

	@Override
	public void refresh() {
		super.refresh();

		isRefreshing = true;
		loadCurrentTab();
	}

	void loadFirstPage(boolean cancelable) {
		// Loads started by a pull first hide the load-more footer.
		if (cancelable) {
			listView.setPullLoadHide();
		}
		// The full loading state shows only while isRefreshing is set, which onResume and refresh
		// turn on.
		if (isRefreshing) {
			showLoadingState();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "InvestingDepositsList");
		params.put("userid", app.userId);
		params.put("page", firstPage + "");
		params.put("pagesize", "10");
		params.put("depositstype", depositsType);
		requestList(params, GatheringItem.class, new InvestRecordFirstPageCallback(this), cancelable, "investingdepositsinfo");
	}

	// 加载我的收款记录
	void loadSecondPage(boolean cancelable) {
		if (cancelable) {
			listView.setPullLoadHide();
		}
		if (isRefreshing) {
			showLoadingState();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "GatheringDepositsList");
		params.put("userid", app.userId);
		params.put("page", secondPage + "");
		params.put("pagesize", "10");
		params.put("depositstype", depositsType);
		requestList(params, GatheringItem.class, new InvestRecordSecondPageCallback(this), cancelable, "gatheringdepositsinfo");
	}

	void loadThirdPage(boolean cancelable) {
		if (cancelable) {
			listView.setPullLoadHide();
		}
		if (isRefreshing) {
			showLoadingState();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "FinishedDepositsList");
		params.put("userid", app.userId);
		params.put("page", thirdPage + "");
		params.put("pagesize", "10");
		params.put("depositstype", depositsType);
		requestList(params, GatheringItem.class, new InvestRecordThirdPageCallback(this), cancelable, "finisheddepositsinfo");
	}

	public void cancelInvestment(boolean cancelable, GatheringItem item) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "CancelInvestment");
		params.put("userid", app.userId);
		// With a null item the request goes out without record id or type, and selectedItem keeps
		// its earlier value.
		if (item != null) {
			this.selectedItem = item;
			params.put("investrecordid", selectedItem.investrecordid);
			params.put("type", selectedItem.investtype);
		}
		requestData(params, BaseResult.class, new DeleteRecordCallback(this), cancelable);
	}

	/**
	 * 加载退出认购信息
	 * 
	 */
	public void loadSignOutInfo(boolean cancelable, GatheringItem item) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "TermInvestmentSignoutDetail");
		// item must be non-null; it is also handed to the callback along with the detail.
		params.put("investrecordid", item.investrecordid);
		requestData(params, SignOutInfo.class, new SignOutInfoCallback(this, item), cancelable);
	}
	/**
	 * 向服务器发送确认退出请求
	 */
	final void termSignout(boolean cancelable, GatheringItem item) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "TermInvestmentSignout");
		// Uses the same record id key as the detail request but a different message name.
		params.put("investrecordid", item.investrecordid);
		requestData(params, BaseResult.class, new SignOutResultCallback(this), cancelable);
	}

}
