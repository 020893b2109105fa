/*
 * Builds the loan tab screen: it inflates and caches one layout, fills a grid of loan types, shows
 * a banner pager built from an advertisement request, and shows a guide overlay on first open.
 * Each resume stops the banner timer, clears the apply and repayment summaries, and requests the
 * ads and the share activity again. LoanInfoTask fetches the user's loan summary in the background
 * and writes the apply count, the repayment text and the unread dot. It also handles a
 * forced-logout result code. showLoading, showLoadError and hideLoadingView switch the shared
 * loading panel between its spinner, error and hidden states.
 */
package com.solvivo.txdai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solvivo.txdai.BaseFragment;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.loan.LoanApplyActivity;
import com.solvivo.txdai.activity.loan.MyApplicationListActivity;
import com.solvivo.txdai.activity.loan.MyRepaymentActivity;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.activity.share.RecommendActivity;
import com.solvivo.txdai.adapter.loan.LoanGridAdapter;
import com.solvivo.txdai.adapter.loan.MyViewPagerAdapter;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.callback.ItemSelectCallback;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.entity.ShareActivityInfo;
import com.solvivo.txdai.entity.loan.AdInfo;
import com.solvivo.txdai.entity.loan.LabelCount;
import com.solvivo.txdai.entity.loan.LoanApplyPage;
import com.solvivo.txdai.entity.loan.LoanApplyStatus;
import com.solvivo.txdai.manager.LoginInfoManager;
import com.solvivo.txdai.manager.SettingManager;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.InterceptLinearLayout;
import com.solvivo.txdai.view.MyGridView;
import com.solvivo.txdai.view.PageLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Clicks on the header, the three summary rows, the refresh button and the guide views all go to
 * onClick, which dispatches by view id.
 */
public class LoanFragment extends BaseFragment implements View.OnClickListener {
	
	private ImageView showImage;
	private LinearLayout leftHeader;
	private TextView titleText;
	private ImageView rightDivider;
	private LinearLayout rightHeader;
	ViewPager headPicPager;
	private RelativeLayout myApplyLayout;
	private TextView myApplyText;
	private ImageView redPointImage;
	private RelativeLayout myRepaymentLayout;
	private TextView myRepaymentText;
	RelativeLayout myRecommendLayout;
	TextView myRecommendText;
	private MyGridView gridView;
	private RadioGroup headPicGroup;
	private String[] loanNames;
	/**
	 * Drawable ids are paired by index with R.array.loan_name_array in initGrid. That loop reads
	 * loanNames[i] for every index of this six-element array, so the string array needs at least
	 * six entries.
	 */
	private int[] loanLogos = { R.drawable.xf_loan_logo, R.drawable.esf_loan_logo, R.drawable.anjie_loan_logo,
			R.drawable.fangyi_loan_logo, R.drawable.shulou_loan_logo, R.drawable.weidian_loan_logo };
	/**
	 * Each entry stores the logo drawable id in count and the display name in label; the grid
	 * adapter receives this same list.
	 */
	private List<LabelCount> loanItems = new ArrayList<LabelCount>();
	private LoanGridAdapter gridAdapter;
	MyViewPagerAdapter pagerAdapter;
	InterceptLinearLayout loadingLayout;


	RelativeLayout progressBackground;
	TextView loadErrorText;
	Button refreshButton;
	PageLoadingView loadingView;
	private DisplayImageOptions imageOptions;
	private int screenWidth;

	/**
	 * Replaced with an empty page on every resume and overwritten by LoanInfoTask. onClick reads
	 * ishaveapply from it, so before a load finishes the apply row sees whatever a fresh page
	 * holds.
	 */
	private LoanApplyPage<LoanApplyStatus> loanInfo = new LoanApplyPage<LoanApplyStatus>();
	SafetySettingInfo userInfo = new SafetySettingInfo();
	ShareActivityInfo shareActivity = null;

	/**
	 * Index of the dot currently drawn as selected, meaning disabled; initDots resets it to 0 and
	 * showDots moves it.
	 */
	private int currentDot = 0;
	Timer timer;
	// 首次打开时显示的引导遮罩
	private TextView showBgText;
	private TextView showText1;
	private TextView showText2;
	private TextView showText3;
	private TextView showText4;
	private TextView showText5;
	private TextView showText6;
	private TextView showText7;
	private TextView showText9;
	/**
	 * picCount is the number of ad entries given to the last createBannerViews call, not the
	 * number of pager views; pendingCount is reset to 0 on each resume.
	 */
	int pendingCount = 0, picCount = 1;
	protected boolean autoScroll = true;
	ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
	ArrayList<AdInfo> bannerInfos = new ArrayList<AdInfo>();
	/**
	 * Holds the loans whose applystatus is "6"; it is refilled on each successful load and passed
	 * whole to MyRepaymentActivity.
	 */
	private ArrayList<LoanApplyStatus> repayingLoans = new ArrayList<LoanApplyStatus>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 利用缓存的view避免重复加载布局文件
		if (cachedView != null) {
			return cachedView;
		} else {
			cachedView = inflater.inflate(R.layout.loan, container, false);
			initViews();
			initGrid();
			bindListeners();
			// Must run after initViews, because showLoading touches the spinner and error views
			// looked up there.
			loadAdvertisement(false);
			SettingManager mSettingManager = new SettingManager(getActivity());
			// The first-open flag stays set until the guide image is tapped, which calls
			// markFirstOpenDone in onClick.
			if(mSettingManager.isFirstOpen()){
			setOverlayVisibility(View.VISIBLE);
			}
			else {
			setOverlayVisibility(View.GONE);
			}
			return cachedView;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		stopTimer();
	}

	private void stopTimer() {
		// Clears autoScroll, then cancels and nulls the timer, so calling it twice or with no
		// timer running does nothing harmful.
		autoScroll = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any banner timer is stopped and the summaries are blanked, so values from before the
		// pause do not show until fresh data arrives. The null checks let this run even if the
		// views were never looked up.
		stopTimer();
		pendingCount = 0;
		loanInfo = new LoanApplyPage<LoanApplyStatus>();
		if (myRepaymentText != null)
			myRepaymentText.setText("");
		if (myApplyText != null)
			myApplyText.setText("");
		if (redPointImage != null)
			redPointImage.setVisibility(View.GONE);
		// Both reloads run without a progress dialog; the ad load also switches the panel back to
		// its spinner.
		loadAdvertisement(false);
		loadShareActivity(false,false);
	}

	/**
	 * 广告监听器、点击监听器初始化
	 */
	private void bindListeners() {
		headPicPager.setOnTouchListener(new LoanTouchListener(this));

		headPicPager.setOnPageChangeListener(new LoanPageChangeListener(this));

		myApplyLayout.setOnClickListener(this);
		myRepaymentLayout.setOnClickListener(this);
		myRecommendLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		rightHeader.setOnClickListener(this);
		
		// 引导遮罩
		showBgText.setOnClickListener(this);
		showImage.setOnClickListener(this);
	}

	/**
	 * 贷款类型列表初始化
	 */
	private void initGrid() {
		loanNames = getResources().getStringArray(R.array.loan_name_array);
		// The loop bound comes from the logo array, so a logo added without a matching name string
		// would read past loanNames.
		for (int i = 0; i < loanLogos.length; i++) {
			LabelCount lc = new LabelCount();
			lc.count = loanLogos[i];
			lc.label = loanNames[i];
			loanItems.add(lc);
		}
		gridAdapter = new LoanGridAdapter(getActivity(), loanItems, loanItemListener);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * 控件初始化
	 * 
	 */
	private void initViews() {
		titleText = (TextView) cachedView.findViewById(R.id.tv_header_middle);
		leftHeader = (LinearLayout) cachedView.findViewById(R.id.ll_header_left);
		// The left header is hidden; the right header is shown and, through onClick, opens the
		// call dialog.
		leftHeader.setVisibility(View.GONE);
		titleText.setText("金融贷款");
		rightDivider = (ImageView) cachedView.findViewById(R.id.iv_divider_right);
		rightHeader = (LinearLayout) cachedView.findViewById(R.id.ll_header_right);
		rightDivider.setVisibility(View.VISIBLE);
		rightHeader.setVisibility(View.VISIBLE);

		headPicPager = (ViewPager) cachedView.findViewById(R.id.vp_loan_head_pic);
		myApplyLayout = (RelativeLayout) cachedView.findViewById(R.id.rl_my_apply);
		myApplyText = (TextView) cachedView.findViewById(R.id.tv_my_apply);
		redPointImage = (ImageView) cachedView.findViewById(R.id.iv_red_points);
		myRepaymentLayout = (RelativeLayout) cachedView.findViewById(R.id.rl_my_repayment);
		myRepaymentText = (TextView) cachedView.findViewById(R.id.tv_my_repayment);
		myRecommendLayout = (RelativeLayout) cachedView.findViewById(R.id.rl_my_recommend);
		myRecommendText = (TextView) cachedView.findViewById(R.id.tv_my_recommend);

		screenWidth = getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		// The banner height is 21/64 of the screen width in integer pixels. For example, a width
		// of 1080 gives 1080*21/64 = 354 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth * 21 / 64);
		headPicPager.setLayoutParams(params);
		headPicGroup = (RadioGroup) cachedView.findViewById(R.id.rg_head_pic_group);
		gridView = (MyGridView) cachedView.findViewById(R.id.mygridview);
		progressBackground = (RelativeLayout)cachedView.findViewById(R.id.ll_progressbg_bg);
		loadingView = (PageLoadingView) cachedView.findViewById(R.id.plv_loading);
		loadErrorText = (TextView) cachedView.findViewById(R.id.tv_load_error);
		refreshButton = (Button) cachedView.findViewById(R.id.btn_refresh);
		loadingLayout = (InterceptLinearLayout)cachedView.findViewById(R.id.ll_loading);
		// 引导遮罩
		showBgText = (TextView) cachedView.findViewById(R.id.v_showbg);
		showText1 = (TextView) cachedView.findViewById(R.id.v_show1);
		showText2 = (TextView) cachedView.findViewById(R.id.v_show2);
		showText3 = (TextView) cachedView.findViewById(R.id.v_show3);
		showText4 = (TextView) cachedView.findViewById(R.id.v_show4);
		showText5 = (TextView) cachedView.findViewById(R.id.v_show5);
		showText6 = (TextView) cachedView.findViewById(R.id.v_show6);
		showText7 = (TextView) cachedView.findViewById(R.id.v_show7);
		showText9 = (TextView) cachedView.findViewById(R.id.v_show9);
		showImage = (ImageView) cachedView.findViewById(R.id.v_show10);

	}



	/**
	 * 根据数据造广告页
	 */
	ArrayList<ImageView> createBannerViews(ArrayList<AdInfo> adInfos) {
		ArrayList<ImageView> views = new ArrayList<ImageView>();

		// createBannerView reads imageOptions, so it must be built before any banner view is
		// created. Empty URIs and failed loads show the default head image.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_homepage_head_second).cacheInMemory(true)
				.cacheOnDisk(true).showImageForEmptyUri(R.drawable.img_homepage_head_n).showImageOnFail(R.drawable.img_homepage_head_n)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
		// With zero or one ad no dots are added, because initDots runs only when there are more
		// than one.
		picCount = adInfos.size();
		headPicGroup.removeAllViews();
		if (picCount > 1) {
			initDots(picCount);
		}

		// Two ads become four views in the order 0, 1, 0, 1, while the dots still number two. Zero
		// ads give an empty list, and any other count gives one view per ad in order.
		if (picCount == 2) {// adViews总数为2时，重复加两遍
			views.add(createBannerView(hostActivity, R.drawable.img_homepage_head_n, adInfos.get(0)));
			views.add(createBannerView(hostActivity, R.drawable.img_homepage_head_n, adInfos.get(1)));
			views.add(createBannerView(hostActivity, R.drawable.img_homepage_head_n, adInfos.get(0)));
			views.add(createBannerView(hostActivity, R.drawable.img_homepage_head_n, adInfos.get(1)));
		} else
			for (int i = 1; i <= picCount; i++) {

				ImageView iv = createBannerView(hostActivity, R.drawable.img_homepage_head_n, adInfos.get(i - 1));
				views.add(iv);
			}
		return views;
	}

	private ImageView createBannerView(Context context, int bmpId, AdInfo bannerInfo) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// The default image is set first, so the view shows something until the loader replaces
		// it. With an empty imgurl, bmpId is used instead.
		iv.setImageResource(R.drawable.img_homepage_head_n);
		if (!StringUtils.isNullOrEmpty(bannerInfo.imgurl)) {
			TxdaiApp.getInstance().imageLoader.displayImage(bannerInfo.imgurl, iv, imageOptions);
		} else
			iv.setImageResource(bmpId);
		iv.setOnClickListener(new BannerClickListener(this));
		return iv;
	}

	/**
	 * Every dot starts enabled and only the first is then disabled to mark it as current. Screens
	 * up to 480 px wide get 10 px of left padding per dot, wider ones get 25 px.
	 */
	private void initDots(int size) {
		headPicGroup.removeAllViews();

		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(hostActivity);
			iv.setImageResource(R.drawable.iv_hcfandtxj_dot);
			iv.setEnabled(true);
			if (screenWidth <= 480)
				iv.setPadding(10, 0, 0, 0);
			else
				iv.setPadding(25, 0, 0, 0);
			headPicGroup.addView(iv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (headPicGroup.getChildCount() > 0) {
			headPicGroup.getChildAt(0).setEnabled(false);
			currentDot = 0;
		}
	}

	void showDots(int toPosition) {
		// The target dot is disabled first and the old one re-enabled, then currentDot moves. For
		// example, with currentDot 0 and toPosition 2, dot 2 turns off, dot 0 turns on and
		// currentDot becomes 2. currentDot moves only if a dot exists at its old index.
		if (headPicGroup.getChildAt(toPosition) != null)
			headPicGroup.getChildAt(toPosition).setEnabled(false);
		if (headPicGroup.getChildAt(currentDot) != null) {
			headPicGroup.getChildAt(currentDot).setEnabled(true);
			currentDot = toPosition;
		}
	}

	/**
	 * 加载广告
	 */
	private void loadAdvertisement(boolean isShowDialog){
		// The panel is put into its loading state before the request, which hides any earlier
		// error text and refresh button.
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "advertisementInfo");
		params.put("urltype", "iapp");
		requestList(params, AdInfo.class,new LoanAdCallback(this), false, isShowDialog, "advertisementdetail");
	}
	
	/**
	 * 加载分享活动信息
	 * 
	 */
	private void loadShareActivity(boolean isShowDialog, boolean isCheck) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "ShareActivityDisplayed");
		params.put("urltype", "iapp");
		requestData(params, ShareActivityInfo.class, new LoanShareButtonCallback(this), isCheck, isShowDialog);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_header_right:
			onCall();
			break;
		case R.id.btn_refresh:
			loadAdvertisement(false);
			break;
		case R.id.rl_my_apply:
			// A user who is not logged in goes straight to the apply screen, unlike the repayment
			// row, which opens login. When logged in, ishaveapply "1" opens the application list
			// and "0" opens the apply screen. Any other value starts nothing, but the slide
			// transition below still runs.
			if (StringUtils.isNullOrEmpty(app.userId)) {
				Intent intent = new Intent(getActivity(), LoanApplyActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("comefrom", 2);
				startActivity(intent);
			} else {
				if ("1".equals(loanInfo.ishaveapply)) {
					Intent intent = new Intent(getActivity(), MyApplicationListActivity.class);
					intent.putExtra("userphone", userInfo.phonebind);
					startActivity(intent);
				} else if ("0".equals(loanInfo.ishaveapply)) {
					Intent intent = new Intent(getActivity(), LoanApplyActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("comefrom", 2);
					startActivity(intent);
				}
			}
			hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.rl_my_repayment:
			if (StringUtils.isNullOrEmpty(app.userId))
				startActivity(new Intent(getActivity(), CommomLoginActivity.class));
			else {
				Intent intent = new Intent(getActivity(), MyRepaymentActivity.class);
				intent.putExtra("isHaveApply", loanInfo.ishaveapply);
				// The repaying loans are passed as a list extra, along with the raw ishaveapply
				// value and the bound phone from userInfo.
				intent.putExtra("list", repayingLoans);
				intent.putExtra("UserPhone", userInfo.phonebind);
				startActivity(intent);
			}
			hostActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.rl_my_recommend:
				Intent intent = new Intent(getActivity(), RecommendActivity.class);
				intent.putExtra("shareActivityDisplayed", shareActivity);
				intent.putExtra("currentUrl", shareActivity.linkurl);
				intent.putExtra("sharecurrentUrl", shareActivity.shareurl);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// Only the guide image has this id. Taps on the guide background reach the default branch
		// and leave the overlay shown. Marking first open done means later onCreateView calls hide
		// the overlay.
		case R.id.v_show10:
			setOverlayVisibility(View.GONE);
			SettingManager mSettingManager = new SettingManager(getActivity());
			mSettingManager.markFirstOpenDone();
			break;
		
		default:
			break;
		}
	}


	/**
	 * 显示加载圈
	 */
	protected void showLoading() {
		// The error text and refresh button become INVISIBLE rather than GONE, so they keep their
		// space in the layout.
		loadingView.setVisibility(View.VISIBLE);
		progressBackground.setVisibility(View.VISIBLE);
		loadErrorText.setVisibility(View.INVISIBLE);
		refreshButton.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示加载错误提示
	 */
	protected void showLoadError() {
		// Stops the spinner, then fades the refresh button and error text from transparent to
		// opaque over 500 ms using one shared animation.
		loadingView.stopLoading();
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(500);
		refreshButton.startAnimation(animation);
		loadErrorText.startAnimation(animation);
		animation.setAnimationListener(new LoadErrorAnimationListener(this));
	}

	/**
	 * 隐藏加载圈
	 */
	protected void hideLoadingView() {
		// Fades the spinner out over 400 ms; the listener gets this fragment for work when the
		// fade ends.
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(400);
		loadingView.startAnimation(animation);
		animation.setAnimationListener(new HideLoadingAnimationListener(this));
	}

	/**
	 * 加载安全中心信息
	 * 
	 */
	void loadSafetySetting(boolean isShowDialog) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "SafetySetting");
		// Sends the logged-in user id from app; the result goes to LoanPhoneBindCallback.
		params.put("userid", app.userId);
		requestData(params, SafetySettingInfo.class, new LoanPhoneBindCallback(this), false, isShowDialog);
	}

	/**
	 * 弹出拨打客服电话的确认框
	 */
	public void onCall() {
		CommonUtils.showCommonDialog(getActivity(), -1, "提示", "确认拨打400-000-0000", "确认", "取消", new CallDialogListener(this),
				1);
	}

	/**
	 * 加载借款信息
	 */
	public class LoanInfoTask extends LoadingTask {
		@Override
		protected Object doInBackground(Object... params) {
			return loadLoanInfo((Void[]) params);
		}
		@Override
		protected void onPostExecute(Object result) {
			onLoanInfoLoaded((LoanApplyPage<LoanApplyStatus>) result);
		}
		public LoanInfoTask(Context context, Boolean showProgressDialog, Boolean cancelable) {
			super(context, showProgressDialog, cancelable);
		}
		/**
		 * Sends the user token as uid and the bound phone from userInfo. Any exception from
		 * fetchPage is printed and null is returned, which onLoanInfoLoaded shows as a load error.
		 */
		protected LoanApplyPage<LoanApplyStatus> loadLoanInfo(Void... arg0) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("messagename", "MyLoanInfoDes");
			params.put("uid", app.userToken);
			params.put("userphone", userInfo.phonebind);
			params.put("urltype", "iapp");
			LoanApplyPage<LoanApplyStatus> loanApplyPage = null;
			try {
				loanApplyPage = ApiService.fetchPage(params, "myloaninfodetail", LoanApplyStatus.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return loanApplyPage;
		}

		protected void onLoanInfoLoaded(LoanApplyPage<LoanApplyStatus> loanApplyPage) {
			super.onPostExecute(loanApplyPage);
			if (loanApplyPage != null) {
				// loanInfo is replaced before the result code is checked, so a page with a
				// non-success code still replaces the previous data.
				loanInfo = loanApplyPage;
				boolean isLoanThere = false;
				// 当接口返回错误信息时，在界面提示错误
				if ("100".equals(loanApplyPage.result)) {
					repayingLoans.clear();
					// The apply count is shown, in red, only when it is not the string "0";
					// otherwise the text blanked on resume stays empty.
					if (!"0".equals(loanApplyPage.applycount))
						myApplyText.setText(Html.fromHtml("共 <font color=red>" + loanApplyPage.applycount + "</font> 笔"));
					for (Iterator<LoanApplyStatus> i = loanInfo.getList().iterator(); i.hasNext();) {
						LoanApplyStatus status = i.next();
						if ("6".equals(status.applystatus)) {
							isLoanThere = true;
							repayingLoans.add(status);

						}
					}
					// The repayment text is set only when ishaveapply is "1". If monthremain is
					// "0", it shows the settled text when a status-6 loan exists, or stays blank
					// otherwise. Any other value is shown in red, for example "350" gives 本月剩余应还
					// 350 元.
					if ("1".equals(loanApplyPage.ishaveapply)) {
						if ("0".equals(loanApplyPage.monthremain)) {
							if (isLoanThere)
								myRepaymentText.setText(Html.fromHtml("本月应还已结清"));

							else
								myRepaymentText.setText("");
						} else
							myRepaymentText.setText(Html.fromHtml("本月剩余应还 <font color=red>" + loanApplyPage.monthremain
									+ "</font> 元"));
					}
					// The red dot shows only when isreadapp is exactly "0"; any other value,
					// including null, hides it.
					if ("0".equals(loanApplyPage.isreadapp))
						redPointImage.setVisibility(View.VISIBLE);
					else
						redPointImage.setVisibility(View.GONE);
					hideLoadingView();
					
				} else if ("105".equals(loanApplyPage.result)) {// 被迫下线
					TxdaiApp.getInstance().getSettingManager().saveLockWord(TxdaiApp.getInstance().userId, "");
					LoginInfoManager mLoginInfoManager = new LoginInfoManager(hostActivity);
					mLoginInfoManager.clearAll();
					app.getLoginInfoManager().setPassportId("");
					app.userId = "";
					app.userToken = "";
					app.channelId = null;
					app.loginAccount = null;
					app.lastLoginTime = null;
					CommonUtils.showCommonDialog(hostActivity, -1, "您已被迫下线", "您的账号已在其他设备登录，请重新登录", "确定", "取消",
							dialogCallback, 2);
					showLoadError();
				} else
					showLoadError();
			} else
				showLoadError();
		}
	}
	
	/**
	 * Field initializers run when the fragment is constructed, so this listener, handler and grid
	 * callback exist before onCreateView passes loanItemListener to the grid adapter.
	 */
	ConfirmDialog.ConfirmDialogListener dialogCallback = new LoginDialogListener(this);

	Handler handler = new LoanBannerHandler(this);

	ItemSelectCallback loanItemListener = new LoanApplyClickListener(this);

	/**
	 * Applies one visibility value to all ten guide views, the background text, the text views and
	 * the image, so they appear and disappear together.
	 */
	private void setOverlayVisibility(int vis){
		showBgText.setVisibility(vis);
		showText1.setVisibility(vis);
		showText2.setVisibility(vis);
		showText3.setVisibility(vis);
		showText4.setVisibility(vis);
		showText5.setVisibility(vis);
		showText6.setVisibility(vis);
		showText7.setVisibility(vis);
		showText9.setVisibility(vis);
		showImage.setVisibility(vis);
		
	}



	private static final int REQUEST_CODE = 99;
	

}
