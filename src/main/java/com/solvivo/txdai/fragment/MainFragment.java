/*
 * Builds the home view once and keeps it in cachedView, so later onCreateView calls return the
 * same view without reloading. Each load method sends one list request and hands this fragment to
 * a separate callback object. The loaders after loadWorldGold, along with showError,
 * hideLoadingView, buildBanners, selectDot, buildShareContent, checkAuthentication and
 * dismissDialog, are never called inside this class, but their package visibility lets the helper
 * objects built with this fragment reach them. Carousel state (isActive, pageCount, retryCount,
 * timer, handler) is shared with the page change, touch and handler helpers, while lifecycle
 * methods toggle isActive and cancel the timer.
 */
package com.solvivo.txdai.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseFragment;
import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.share.ShareContent;
import com.solvivo.txdai.activity.share.ShareDialog;
import com.solvivo.txdai.adapter.InvestAdapter;
import com.solvivo.txdai.adapter.TxjInvestAdapter;
import com.solvivo.txdai.adapter.loan.MyViewPagerAdapter;
import com.solvivo.txdai.entity.BannerItem;
import com.solvivo.txdai.entity.BannerListResult;
import com.solvivo.txdai.entity.InvestProject;
import com.solvivo.txdai.entity.ShareMessageCustom;
import com.solvivo.txdai.entity.WorldGoldInfo;
import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.InterceptLinearLayout;
import com.solvivo.txdai.view.ListViewForScrollView;
import com.solvivo.txdai.view.PageLoadingView;
import com.solvivo.txdai.view.XListView;
import com.solvivo.txdai.view.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 首页：轮播广告、安全保障/帮助中心/分享好友/理财计算入口、登录或充值按钮、贷款入口，以及天下金和定投宝列表。
 * 数据依次加载：天下金、定投宝、轮播广告、分享内容
 */
public class MainFragment extends BaseFragment {
	/**
	 * Pull-to-refresh container; a pull reloads starting from the world gold list, and showError
	 * stops its refresh spinner.
	 */
	XScrollView scrollView;
	ViewPager headViewPager;
	private LinearLayout dotLayout;
	View homeLoanLayout;
	private TextView loginText;
	/**
	 * Loading layer over the page: refreshData and showError make it visible, and hideLoadingView
	 * removes it.
	 */
	private InterceptLinearLayout pageBgLayout;
	private PageLoadingView loadingView;
	private TextView errorText;

	/** 轮播是否自动翻页（手指按住时暂停） */
	boolean isActive = false;
	/** 广告条数 */
	int pageCount = 0;
	/** 轮播当前的页码，一直递增 */
	int retryCount = 0;
	/**
	 * Nothing in this class creates the timer, so onDestroy null-checks it before cancelling.
	 */
	Timer timer;
	/**
	 * Created when the fragment is constructed, so it exists before any view is built.
	 */
	Handler handler = new MainBannerHandler(this);
	ArrayList<BannerItem> bannerItems;
	ArrayList<ImageView> imageViews;
	MyPagerAdapter pagerAdapter;

	/**
	 * Passed to the adapter in initViews; reassigning this field later would not change the list
	 * the adapter was given.
	 */
	List<WorldGoldInfo> txjinItems = new ArrayList<WorldGoldInfo>();
	TxjInvestAdapter txjinAdapter;
	/**
	 * Same arrangement as txjinItems, used for the term investment list.
	 */
	List<InvestProject> dingtoubaoItems = new ArrayList<InvestProject>();
	InvestAdapter dingtoubaoAdapter;

	/**
	 * Share contents keyed by platform name, the shape that ShareDialog.setShareContents takes.
	 */
	HashMap<String, ShareContent> shareContents;
	ShareDialog shareManager;
	/**
	 * Created on the first checkAuthentication call and reused after that.
	 */
	private ExcuteAuthentionManager authManager;
	private Dialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Views, listeners and the first load are set up only when no view is cached yet; every
		// later call returns the same view untouched.
		if (cachedView == null) {
			cachedView = inflater.inflate(R.layout.home_page, null);
			initViews();
			// Must come after initViews, because refreshData uses pageBgLayout, loadingView and
			// errorText, which initViews assigns.
			refreshData();
		}
		return cachedView;
	}

	private void initViews() {
		View.OnClickListener clickListener = new MainClickListener(this);
		((TextView) cachedView.findViewById(R.id.tv_header_middle)).setText(R.string.app_name);
		cachedView.findViewById(R.id.ll_header_left).setVisibility(View.GONE);
		scrollView = (XScrollView) cachedView.findViewById(R.id.sv_home);
		headViewPager = (ViewPager) cachedView.findViewById(R.id.vp_head_pic);
		dotLayout = (LinearLayout) cachedView.findViewById(R.id.ll_viewgroup);
		homeLoanLayout = cachedView.findViewById(R.id.ll_homeloan);
		loginText = (TextView) cachedView.findViewById(R.id.tv_homelogin);
		pageBgLayout = (InterceptLinearLayout) cachedView.findViewById(R.id.process_page_bg);
		loadingView = (PageLoadingView) cachedView.findViewById(R.id.plv_loading);
		errorText = (TextView) cachedView.findViewById(R.id.tv_load_error);
		Button refreshButton = (Button) cachedView.findViewById(R.id.btn_refresh);
		// One listener serves all these ids and the refresh button, so adding an entry view means
		// adding its id here.
		int[] clickables = { R.id.ll_homesafe, R.id.ll_homehelp, R.id.ll_homeshare, R.id.ll_homecalculate,
				R.id.ll_homelogin, R.id.rl_xf_loan_group, R.id.rl_esf_loan_group };
		for (int id : clickables) {
			cachedView.findViewById(id).setOnClickListener(clickListener);
		}
		refreshButton.setOnClickListener(clickListener);
		headViewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		headViewPager.setOnTouchListener(new MainTouchListener(this));
		// A pull reloads from the world gold step without showing the loading layer, unlike
		// refreshData. Load more does nothing.
		scrollView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				loadWorldGold();
			}

			@Override
			public void onLoadMore() {
			}
		});

		ListViewForScrollView txjinList = (ListViewForScrollView) cachedView.findViewById(R.id.txjin_list);
		txjinAdapter = new TxjInvestAdapter(hostActivity, txjinItems);
		txjinList.setAdapter(txjinAdapter);
		txjinList.setOnItemClickListener(new WorldGoldItemClickListener(this));
		ListViewForScrollView dingtoubaoList = (ListViewForScrollView) cachedView.findViewById(R.id.dingtoubao_list);
		dingtoubaoAdapter = new InvestAdapter(hostActivity, dingtoubaoItems);
		dingtoubaoList.setAdapter(dingtoubaoAdapter);
		dingtoubaoList.setOnItemClickListener(new TermInvestmentItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes carousel auto paging and re-reads app.userId for the button text each time the
		// fragment returns to the foreground.
		isActive = true;
		showLoginState();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses carousel auto paging while the fragment is not in the foreground.
		isActive = false;
	}

	@Override
	public void onDestroy() {
		// Cancels the carousel timer so its task stops once the fragment is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Only txjinAdapter is checked, because initViews creates both adapters together.
		if (txjinAdapter != null) {
			txjinAdapter.cancelRefresh();
			dingtoubaoAdapter.cancelRefresh();
		}
		super.onDestroy();
	}

	/** 登录成功（消息1）后按钮改为立即充值 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			showLoginState();
		}
	}

	private void showLoginState() {
		// loginText is null until initViews has run, so a call made before the view exists does
		// nothing.
		if (loginText != null) {
			// An empty app.userId shows the register/login label; any other value shows the
			// recharge label.
			loginText.setText(StringUtils.isEmpty(app.userId) ? "注册/登录" : "立即充值");
		}
	}

	/** 显示加载页并重新加载首页数据 */
	public void refreshData() {
		// Undoes a previous showError. It shows the layer and spinner again, hides the error text
		// and refresh button, and then restarts loading at the world gold list.
		pageBgLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.INVISIBLE);
		// The refresh button is looked up again because initViews keeps it only in a local
		// variable.
		cachedView.findViewById(R.id.btn_refresh).setVisibility(View.INVISIBLE);
		loadWorldGold();
	}

	/**
	 * Asks only for page 1 with a page size of 3, so the home list holds at most three world gold
	 * items. This is reached from both refreshData and pull-to-refresh.
	 */
	private void loadWorldGold() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "WorldGoldList");
		params.put("page", "1");
		params.put("pageSize", "3");
		requestList(params, WorldGoldInfo.class, new MainListCallback(this), false, "worldgoldinfo");
	}

	/**
	 * Same paging as loadWorldGold, but for the term investment list and with its own callback.
	 */
	final void loadTermInvestment() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "TermInvestmentList");
		params.put("page", "1");
		params.put("pageSize", "3");
		requestList(params, InvestProject.class, new MainFragmentDataCallback(this), false, "terminvestmentinfo");
	}

	/**
	 * Uses the requestList overload that takes the wrapper class BannerListResult as well as the
	 * item class BannerItem.
	 */
	final void loadBanners() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "AppAdvertisement");
		params.put("systemtype", "1");
		params.put("imagetype", "1");
		requestList(params, BannerListResult.class, BannerItem.class, new MainBannerCallback(this), false, false,
				"bannerinfo");
	}

	/**
	 * Sends no paging parameters; the reply is read as ShareMessageCustom items.
	 */
	final void loadShareMessage() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "ShareMessageCustom");
		requestList(params, ShareMessageCustom.class, new ShareListCallback(this), false, "sharemessagecustom");
	}

	/** 加载失败：停止刷新，加载页上显示失败提示和刷新按钮 */
	final void showError() {
		// Stops the pull-to-refresh spinner first, so a failed pull does not leave it running,
		// then shows the loading layer in its error state.
		scrollView.stopRefresh();
		pageBgLayout.setVisibility(View.VISIBLE);
		loadingView.stopLoading();
		loadingView.setVisibility(View.GONE);
		errorText.setVisibility(View.VISIBLE);
		cachedView.findViewById(R.id.btn_refresh).setVisibility(View.VISIBLE);
	}

	/**
	 * Stops the spinner animation before hiding the layer, and leaves the error text and refresh
	 * button as they are.
	 */
	final void hideLoadingView() {
		loadingView.stopLoading();
		pageBgLayout.setVisibility(View.GONE);
	}

	/** 每条广告一页；只有两条时各加两遍，轮播才能接上。多于一条时显示圆点 */
	final ArrayList<ImageView> buildBanners(ArrayList<BannerItem> items) {
		// pageCount counts banner items, not views, and retryCount goes back to 0 so paging
		// restarts on the first banner.
		pageCount = items.size();
		retryCount = 0;
		// Old dots are removed first, so each reload does not stack a new set onto the old one.
		dotLayout.removeAllViews();
		if (pageCount > 1) {
			for (int i = 0; i < pageCount; i++) {
				ImageView dot = new ImageView(hostActivity);
				// The first dot starts dark, matching the restart at banner 0.
				dot.setImageResource(i == 0 ? R.drawable.point_black : R.drawable.point_white);
				dot.setPadding(10, 0, 0, 0);
				dotLayout.addView(dot);
			}
		}
		ArrayList<ImageView> views = new ArrayList<ImageView>();
		// With items A and B there are two rounds, giving views A, B, A, B but only two dots.
		// Three items give three views, one item gives one view and no dots, and no items leave an
		// empty list.
		for (int round = 0; round < (pageCount == 2 ? 2 : 1); round++) {
			for (BannerItem item : items) {
				ImageView view = new ImageView(hostActivity);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				app.imageLoader.displayImage(item.imgurl, view, app.displayOptions);
				// Each view's listener is bound to its own item, so in the two-item case each
				// duplicate opens the same item as its original.
				view.setOnClickListener(new HcfDetailClickListener(this, item));
				views.add(view);
			}
		}
		return views;
	}

	/**
	 * Darkens the dot at index and lightens the rest. An index outside 0 to count-1, such as 2 or
	 * 3 with two banners, lights no dot. With one or zero banners there are no dots, so nothing
	 * changes.
	 */
	final void selectDot(int index) {
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			((ImageView) dotLayout.getChildAt(i)).setImageResource(i == index ? R.drawable.point_black
					: R.drawable.point_white);
		}
	}

	final ShareContent buildShareContent(ShareMessageCustom message) {
		// Copies title to title, content to text and url to url; the platform type number is not
		// carried over.
		ShareContent content = new ShareContent();
		content.title = message.title;
		content.text = message.content;
		content.url = message.url;
		return content;
	}

	/** 充值前检查手机绑定、实名认证和交易密码 */
	final void checkAuthentication() {
		// The manager is built once and kept for later checks.
		if (authManager == null) {
			authManager = new ExcuteAuthentionManager(hostActivity);
		}
		// Every call shows a new dialog and overwrites the field, so dismissDialog can close only
		// the latest one.
		loadingDialog = CommonUtils.showLoadingDialogWithText(hostActivity, "正在加载数据");
		// The outcome goes to AuthResultHandler, which receives both this fragment and the
		// manager.
		authManager.checkAuthentication(null, false, new AuthResultHandler(this, authManager));
	}

	final void dismissDialog() {
		// Does nothing if no dialog was ever shown or the dialog is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** 无限轮播的广告页 */
	class MyPagerAdapter extends MyViewPagerAdapter {
		/**
		 * Adds nothing to MyViewPagerAdapter and only passes the page views through.
		 */
		MyPagerAdapter(ArrayList<ImageView> views) {
			super(views);
		}
	}
}
