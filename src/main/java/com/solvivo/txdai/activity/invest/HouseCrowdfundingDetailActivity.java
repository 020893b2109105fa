/*
 * Shows the details of one house crowdfunding project, picked by the "investinfo" extra, and keeps
 * its stage display in step with server time. onCreate finds the views, reads the intent and
 * attaches listeners; each onResume starts the repeating timers and, based on pendingFlag, shows
 * the loading look and calls loadDetail. InvestmentHistoryTask fetches the first page of
 * investment records. When the plan is below 100 it runs HouseDetailTask, which compares the
 * server clock with the four stage timestamps to set currentstep, nextPhaseMillis and
 * phaseEndMillis, then loads the account or renders directly. fillData draws everything from
 * detailInfo and those fields, and it stores a tag on contactLayout that onActivityResult later
 * reads to pick the follow-up action.
 */
package com.solvivo.txdai.activity.invest;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.adapter.InvestRecordAdapter;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.entity.CrowdfundingProject;
import com.solvivo.txdai.entity.InvestRecord;
import com.solvivo.txdai.entity.ListResult;
import com.solvivo.txdai.entity.QueueResult;
import com.solvivo.txdai.entity.ServerTimeResult;
import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.manager.LoginInfoManager;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.ListViewForScrollView;
import com.solvivo.txdai.view.TxdaiProgressBar;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 房产众筹详情页
 */
public class HouseCrowdfundingDetailActivity extends BaseActivity {
	private LinearLayout imageSwitchLayout;
	private ListViewForScrollView investmentListView;
	private TxdaiProgressBar planProgressBar;
	/**
	 * Filled by findViews and written mostly by fillData, which builds each label from the
	 * matching detailInfo field.
	 */
	private TextView totalProjectCostText, completedMoneyText, surplusMoneyText, crowdfundingCountText,
			firstCrowdfundingText, secondCrowdfundingText, mostTakeTimeText, originalPriceText, houseNumberText,
			houseStructureText, areaText, fitmentText, crowdfundingPriceText, tenementAddressText, projectFeatureText,
			developersText, tenementTypeText, openingTimeText, houseDetailText, stageTitleText,
			roiText, moreText, titleText, crowdfundingTimeText, leastMostMoneyText, firstStageText, secondStageText;
	private RelativeLayout instructionLayout;
	private TextView instructionText;
	private ImageView progressImage;

	ArrayList<ImageView> pageImages;
	/**
	 * Starts at 100 only until createIndicators resets it to 0 for the first page.
	 */
	int selectedIndex = 100;
	boolean imagesReady;
	private Timer autoScrollTimer = null;
	/**
	 * Index of the indicator dot that is currently disabled, so selectIndicator can re-enable it
	 * when the page changes.
	 */
	private int lastIndex;

	ExcuteAuthentionManager authManager;
	CrowdfundingProject detailInfo;
	String crowdfundingId;

	private ArrayList<InvestRecord> investmentList;
	private TextView emptyRecordText;

	/**
	 * parseTime returns this when a timestamp fails to parse, so a bad date counts as a moment
	 * just before the epoch in the stage comparisons.
	 */
	private final long invalidTime = -1000L;
	private Timer countdownTimer;
	private ServerTimeResult detailResult;
	private ImageView moreArrowImage;

	/**
	 * Values stored as contactLayout's tag by fillData and showJoinState; onActivityResult acts
	 * only on tagInvest and tagJoinDetail, and tagStageFour marks the countdown state.
	 */
	private final int tagJoinDetail = 3;// 参与众筹
	private final int tagNotStarted = 1;
	private final int tagInvest = 2;// 已开始参加众筹
	private final int tagStageOne = 1;
	private final int tagStageTwo = 2;
	private final int tagStageThree = 3;
	private final int tagStageFour = 4;

	/**
	 * -2 means the intent had no "flag" extra, -1 means nothing is pending, and onActivityResult
	 * sets 1 after it opens the second-stage page; startTimers reloads for -2, -1 and 1 through 7
	 * and then resets it to -1.
	 */
	int pendingFlag = -1;
	AccountInfo accountInfo;
	private DisplayImageOptions imageOptions;
	private LinearLayout countdownLayout;
	private LinearLayout stageTitleLayout;
	private Dialog loadingDialog;
	private Timer tickTimer = null;
	TextView countdownTimeText;
	boolean countingDown;
	protected boolean canJoin = false;
	boolean statusReset;
	private int screenWidth;
	private LinearLayout roiLayout;
	private View localView;
	private ImageView backgroundImage;
	private ImageView stampImage;
	private MyPagerAdapter pagerAdapter;
	/**
	 * Milliseconds until the next stage starts; 0 means no later stage, which fillData reads in
	 * step "2" to offer joining instead of a countdown.
	 */
	long nextPhaseMillis = -1000000L;
	/**
	 * Seconds, not milliseconds, until the current stage ends; fillData stops the countdown when
	 * it is 0.
	 */
	long phaseEndMillis = -10000L;
	boolean needsReload;
	private boolean fromMainTab;
	LinearLayout contactLayout;
	/**
	 * Set just before the server time request and then moved to the midpoint of the round trip, so
	 * it approximates the moment the server read its clock.
	 */
	long requestTime;
	long lastLoadTime;

	Handler uiHandler = new HouseCrowdfundingHandler(this);
	private View.OnClickListener clickListener = new CrowdfundingClickListener(this);

	/**
	 * Scheduled once, every second, on countdownTimer by startTimers.
	 */
	private TimerTask countdownTask = new DelayedMessageTask(this);
	boolean inSalePhase;
	private boolean beforeFirstStage;
	ViewPager headPicPager;
	/**
	 * Scheduled once, every three seconds, on autoScrollTimer by startTimers.
	 */
	private TimerTask autoScrollTask = new RefreshMessageTask(this);

	/**
	 * Passed to the forced-logout dialog that HouseDetailTask shows on result "105".
	 */
	ConfirmDialog.ConfirmDialogListener dialogCallback = new LoginConfirmListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.housecrowdfunding_detail, 3);
		BackgroundRequests.postMessage("HouseDetail");
		AnalyticsUtil.trackEvent("房产众筹", "房产众筹列表页");
		// Views must be found before bindListeners attaches to them; readIntent sets the project
		// id and image options that the later loads use.
		findViews();
		readIntent();
		bindListeners();
	}

	/**
	 * Pads values below 10 to two characters, e.g. 7 gives "07" and 12 stays "12".
	 */
	String padTime(long t) {
		if (t < 10)
			return "0" + t;
		return t + "";
	}

	@Override
	public void refresh() {
		super.refresh();
		imagesReady = false;
		canJoin = false;
		countingDown = false;
		needsReload = true;
		loadDetail(false);
		pendingFlag = -1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the page was opened from a main tab, the main screen is flagged to refresh on
		// return.
		if (keyCode == KeyEvent.KEYCODE_BACK && fromMainTab) {
			MainActivity.needRefresh = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onHeaderAction(int action) {
		// Forwards 0 to the base handler whatever action arrived.
		super.onHeaderAction(0);
		if (fromMainTab) {
			MainActivity.needRefresh = true;
		}
	}

	private void bindListeners() {
		headPicPager.setOnTouchListener(new CrowdfundingTouchListener(this));
		headPicPager.setOnPageChangeListener(new PagePositionListener(this));
		moreText.setOnClickListener(clickListener);
		houseDetailText.setOnClickListener(clickListener);
		contactLayout.setOnClickListener(clickListener);
		instructionLayout.setOnClickListener(clickListener);

	}

	@Override
	public void onDestroy() {
		// The timers run their own threads and keep posting after the screen is gone unless they
		// are cancelled here; onPause does not stop them.
		super.onDestroy();
		if (autoScrollTimer != null)
			autoScrollTimer.cancel();
		if (tickTimer != null)
			tickTimer.cancel();
		if (countdownTimer != null)
			countdownTimer.cancel();
	}

	private void findViews() {
		emptyRecordText = (TextView) findViewById(R.id.tv_no_record);
		headPicPager = (ViewPager) findViewById(R.id.pg_headpic);
		imageSwitchLayout = (LinearLayout) findViewById(R.id.ll_imgswitch);
		roiLayout = (LinearLayout) findViewById(R.id.ll_roi);
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		// Stored for createIndicators, which uses narrower dot padding on screens 480 pixels wide
		// or less.
		screenWidth = display.getWidth();
		investmentListView = (ListViewForScrollView) findViewById(R.id.lv_investment_list);
		investmentListView.setFocusable(false);
		planProgressBar = (TxdaiProgressBar) findViewById(R.id.roundProgressBar_plan);
		totalProjectCostText = (TextView) findViewById(R.id.tv_totalprojectcost);
		completedMoneyText = (TextView) findViewById(R.id.tv_completedmoney);
		surplusMoneyText = (TextView) findViewById(R.id.tv_surplusmoney);
		crowdfundingCountText = (TextView) findViewById(R.id.tv_crowdfundingcount);
		firstCrowdfundingText = (TextView) findViewById(R.id.tv_firstcrowdfunding);
		secondCrowdfundingText = (TextView) findViewById(R.id.tv_secondcrowdfunding);
		mostTakeTimeText = (TextView) findViewById(R.id.tv_mosttaketime);
		originalPriceText = (TextView) findViewById(R.id.tv_originalprice);
		houseNumberText = (TextView) findViewById(R.id.tv_housenumber);
		houseStructureText = (TextView) findViewById(R.id.tv_houseStructure);
		areaText = (TextView) findViewById(R.id.tv_area);
		fitmentText = (TextView) findViewById(R.id.tv_fitment);
		crowdfundingPriceText = (TextView) findViewById(R.id.tv_crowdfundingprice);
		tenementAddressText = (TextView) findViewById(R.id.tv_tenementaddress);
		projectFeatureText = (TextView) findViewById(R.id.tv_projectfeature);
		developersText = (TextView) findViewById(R.id.tv_developers);
		tenementTypeText = (TextView) findViewById(R.id.tv_tenementtype);
		openingTimeText = (TextView) findViewById(R.id.tv_openingtime);
		houseDetailText = (TextView) findViewById(R.id.tv_housedetail);
		countdownTimeText = (TextView) findViewById(R.id.tv_countdowntime);
		countdownLayout = (LinearLayout) findViewById(R.id.ll_housecrowdfunding_countdowntime);
		stageTitleText = (TextView) findViewById(R.id.tv_housecrowdfunding_title);
		stageTitleLayout = (LinearLayout) findViewById(R.id.ll_housecrowdfunding_title);
		roiText = (TextView) findViewById(R.id.tv_roi);
		moreText = (TextView) findViewById(R.id.tv_more);
		titleText = (TextView) findViewById(R.id.tv_title);
		crowdfundingTimeText = (TextView) findViewById(R.id.tv_crowdfunding_time);
		leastMostMoneyText = (TextView) findViewById(R.id.tv_least_most_money);
		firstStageText = (TextView) findViewById(R.id.tv_firstcrowdfunding_text);
		secondStageText = (TextView) findViewById(R.id.tv_secondcrowdfunding_text);

		contactLayout = (LinearLayout) findViewById(R.id.rl_contactinfo);
		stampImage = (ImageView) findViewById(R.id.iv_crowdfunding_stamp);
		moreArrowImage = (ImageView) findViewById(R.id.iv_more_arrow_right_white);
		backgroundImage = (ImageView) findViewById(R.id.iv_bg);
		localView = findViewById(R.id.hcfdetail_local);
		// The detail area stays hidden and the pager invisible until fillData has data and shows
		// them.
		localView.setVisibility(View.GONE);
		headPicPager.setVisibility(View.INVISIBLE);
		instructionLayout = (RelativeLayout) findViewById(R.id.houcro_rl_instruction);
		instructionText = (TextView) findViewById(R.id.houcro_tv_instruction);
		progressImage = (ImageView) findViewById(R.id.housecro_progress_image);
		DisplayMetrics outMetrics = getApplicationContext().getResources().getDisplayMetrics();
		int width = outMetrics.widthPixels;
		// Keeps the progress image at a 64:21 ratio of screen width, e.g. 1080 px wide gives
		// 1080*21/64 = 354 px tall.
		int height = width * 21 / 64;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height);
		progressImage.setLayoutParams(params);

	}

	/**
	 * Lists the names of every field declared on the object's runtime class, or returns null if
	 * reflection is refused.
	 */
	private String[] getFieldNames(Object object) {
		try {
			Field[] fields = object.getClass().getDeclaredFields();
			String[] fieldNames = new String[fields.length];
			for (int i = 0; i < fields.length; ++i) {
				fieldNames[i] = fields[i].getName();
			}
			return fieldNames;
		} catch (SecurityException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return null;
	}

	/**
	 * Walks detailInfo's declared field names, but getField only resolves public fields, so
	 * non-public names throw NoSuchFieldException and are just printed. Each public String field
	 * that StringUtils.isNullOrEmpty flags is overwritten with "" before fillData concatenates the
	 * fields into labels.
	 */
	private void clearBlankFields() {
		String[] fieldNames = getFieldNames(detailInfo);
		if (fieldNames != null) {
			for (int i = 0; i < fieldNames.length; i++) {
				try {
					Field field = detailInfo.getClass().getField(fieldNames[i]);
					Object object = field.get(detailInfo);
					if (field.getType() == String.class) {
						if (StringUtils.isNullOrEmpty((String) object))
							field.set(detailInfo, "");
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Wraps label and value in separate font tags, e.g. label "房号：", value "1201" gives <font
	 * color=#000000>房号：</font><font color=#888888>1201</font>.
	 */
	private Spanned buildColoredLabel(String value, String label, String labelColor, String valueColor) {
		return Html.fromHtml("<font color=" + labelColor + ">" + label + "</font>" + "<font color=" + valueColor
				+ ">" + value + "</font>");
	}

	/**
	 * Puts the screen into the plain "参与众筹" state and stores the tag that onActivityResult
	 * switches on; tag 3 with a logged-in user also starts the loading dialog and the
	 * authentication check.
	 */
	public void showJoinState(int tag) {
		canJoin = false;
		contactLayout.setTag(tag);
		countdownLayout.setVisibility(View.GONE);
		stageTitleLayout.setVisibility(View.VISIBLE);
		stageTitleText.setText("参与众筹");
		if (tag == 3 && !StringUtils.isNullOrEmpty(app.userId)) {
			showLoadingAndAuth();
		}
		roiLayout.setVisibility(View.GONE);
		stampImage.setVisibility(View.GONE);
	}

	/**
	 * Renders everything from detailInfo, and must run after HouseDetailTask or
	 * InvestmentHistoryTask has set currentstep, beforeFirstStage, nextPhaseMillis and
	 * phaseEndMillis, since the stage branches read them. Returns quietly when no detail has
	 * arrived.
	 */
	final void fillData() {
		if (detailInfo == null)
			return;
		clearBlankFields();
		if (!StringUtils.isNullOrEmpty(detailInfo.picurls)) {
			// picurls is a comma-separated list; at most the first four URLs are loaded, and slots
			// without a URL keep the placeholder image.
			String[] picUrls = detailInfo.picurls.split(",");
			if (pageImages == null) {
				// The four image views are created once and reused across reloads; only the
				// adapter is rebuilt so the pager picks up the current list.
				pageImages = createImageViews(4);
			}
			if (pagerAdapter != null) {
				pagerAdapter = new MyPagerAdapter(pageImages);
				headPicPager.setAdapter(pagerAdapter);
			} else {
				pagerAdapter = new MyPagerAdapter(pageImages);
				headPicPager.setAdapter(pagerAdapter);
			}
			for (int i = 0; i < 4 && i < picUrls.length; i++)
				app.imageLoader.displayImage(picUrls[i], pageImages.get(i), imageOptions);
			// Always four dots, matching the four image views, whatever number of URLs came back.
			createIndicators(4);
		} else {
			imagesReady = false;
		}
		planProgressBar.setProgress(StringUtils.toInt(detailInfo.plan));
		totalProjectCostText.setText(detailInfo.totalprojectcost + "元");
		titleText.setText(detailInfo.title);
		LogUtil.logError("houseCrowdfundingInfo", "completedmoney:" + detailInfo.completedmoney);
		LogUtil.logError("houseCrowdfundingInfo", "surplusmoney:" + detailInfo.surplusmoney);
		completedMoneyText.setText(detailInfo.completedmoney + "元");
		surplusMoneyText.setText(detailInfo.surplusmoney + "元");
		crowdfundingCountText.setText(detailInfo.crowdfundingcount);

		imageSwitchLayout.setVisibility(View.VISIBLE);
		if (StringUtils.isNullOrEmpty(detailInfo.progresspic)) {
			progressImage.setVisibility(View.GONE);
		} else {
			app.imageLoader.displayImage(detailInfo.progresspic, progressImage, imageOptions);
		}
		// versionflag "1" selects the first instruction text; any other value selects the second
		// and, when present, shows firstlimit as the first-stage caption.
		if ("1".equals(detailInfo.versionflag)) {
			instructionText.setText(getResources().getString(R.string.introduct_of_crowfunding));
		} else {
			if (!StringUtils.isNullOrEmpty(detailInfo.firstlimit))
				firstStageText.setText(detailInfo.firstlimit);
			instructionText.setText(getResources().getString(R.string.introducttwo_of_crowfunding));
		}

		LogUtil.logError("currentTime", "currentTime11：" + System.currentTimeMillis());
		// Step "1" is the first stage: its captions take the 0xffdf3031 color and the second
		// stage's turn gray. Before the stage opens, a countdown is shown. Once completedmoney
		// reaches crowdfundingmoney the highlight moves to the second stage and phaseEndMillis
		// becomes 0. Otherwise the join title is shown with tagInvest.
		if ("1".equals(detailInfo.currentstep)) {
			crowdfundingTimeText.setTextColor(0xffdf3031);
			firstCrowdfundingText.setTextColor(0xffdf3031);
			firstStageText.setTextColor(0xffdf3031);
			secondCrowdfundingText.setTextColor(Color.GRAY);
			secondStageText.setTextColor(Color.GRAY);
			float currentMoney = StringUtils.toFloat(detailInfo.completedmoney);
			float needMoney = StringUtils.toFloat(detailInfo.crowdfundingmoney);
			if (beforeFirstStage) {
				canJoin = true;
				contactLayout.setTag(tagStageFour);
				countdownLayout.setVisibility(View.VISIBLE);
				stageTitleLayout.setVisibility(View.GONE);
			} else {
				if (currentMoney >= needMoney) {
					canJoin = true;
					contactLayout.setTag(tagStageFour);
					countdownLayout.setVisibility(View.VISIBLE);
					stageTitleLayout.setVisibility(View.GONE);
					firstCrowdfundingText.setTextColor(Color.GRAY);
					firstStageText.setTextColor(Color.GRAY);
					crowdfundingTimeText.setTextColor(Color.GRAY);
					secondCrowdfundingText.setTextColor(0xffdf3031);
					secondStageText.setTextColor(0xffdf3031);
					phaseEndMillis = 0;
				} else {
					canJoin = false;
					contactLayout.setTag(tagInvest);
					countdownLayout.setVisibility(View.GONE);
					stageTitleLayout.setVisibility(View.VISIBLE);
					stageTitleText.setText("参与众筹");
				}
			}
			roiLayout.setVisibility(View.GONE);
			stampImage.setVisibility(View.GONE);
			// Any phaseEndMillis other than 0 keeps the countdown running, including the negative
			// initial sentinel.
			if (phaseEndMillis == 0)
				countingDown = false;
			else
				countingDown = true;

		} else if ("2".equals(detailInfo.currentstep)) {
			firstCrowdfundingText.setTextColor(Color.GRAY);
			firstStageText.setTextColor(Color.GRAY);
			crowdfundingTimeText.setTextColor(Color.GRAY);
			secondCrowdfundingText.setTextColor(0xffdf3031);
			secondStageText.setTextColor(0xffdf3031);
			if (phaseEndMillis == 0)
				countingDown = false;
			else
				countingDown = true;
			if (nextPhaseMillis == 0) {
				canJoin = false;
				contactLayout.setTag(tagJoinDetail);
				countdownLayout.setVisibility(View.GONE);
				stageTitleLayout.setVisibility(View.VISIBLE);
				stageTitleText.setText("参与众筹");
			} else {
				canJoin = true;
				contactLayout.setTag(tagStageFour);
				countdownLayout.setVisibility(View.VISIBLE);
				stageTitleLayout.setVisibility(View.GONE);
			}
			roiLayout.setVisibility(View.GONE);
			stampImage.setVisibility(View.GONE);
		} else if ("3".equals(detailInfo.currentstep)) {
			firstCrowdfundingText.setTextColor(Color.GRAY);
			firstStageText.setTextColor(Color.GRAY);
			crowdfundingTimeText.setTextColor(Color.GRAY);
			secondCrowdfundingText.setTextColor(Color.GRAY);
			secondStageText.setTextColor(Color.GRAY);
			canJoin = false;
			countingDown = false;
			contactLayout.setTag(tagNotStarted);
			countdownLayout.setVisibility(View.GONE);
			stageTitleLayout.setVisibility(View.VISIBLE);
			if ("2".equals(detailInfo.versionflag)) {
				stageTitleText.setText("抢特价房源点击进入");
			} else {
				stageTitleText.setText("竞拍低价房源");
			}
			if ("0".equals(detailInfo.crowdfundingstatus)) {
				stampImage.setImageDrawable(getResources().getDrawable(R.drawable.crowdfunding_success));
				roiLayout.setVisibility(View.GONE);
				stampImage.setVisibility(View.VISIBLE);
			} else if ("1".equals(detailInfo.crowdfundingstatus)) {
				stampImage.setImageDrawable(getResources().getDrawable(R.drawable.auction_success));
				roiLayout.setVisibility(View.GONE);
				stampImage.setVisibility(View.VISIBLE);
			} else if ("2".equals(detailInfo.crowdfundingstatus)) {
				roiText.setText(StringUtils.formatDecimal(detailInfo.benefit, 2));
				roiLayout.setVisibility(View.VISIBLE);
				stampImage.setImageDrawable(getResources().getDrawable(R.drawable.annual_rate_success));
				stampImage.setVisibility(View.VISIBLE);
			} else if ("-1".equals(detailInfo.crowdfundingstatus)) {
				roiLayout.setVisibility(View.GONE);
				stampImage.setVisibility(View.GONE);
			}
		}
		firstCrowdfundingText.setText("第一阶段筹款目标：" + detailInfo.crowdfundingmoney + "元 ");
		crowdfundingTimeText.setText(detailInfo.firststarttime + " 至 " + detailInfo.firstendtime);
		secondCrowdfundingText.setText(detailInfo.secondstarttime + " 至 " + detailInfo.secondendtime);
		String le_money = detailInfo.leastmoney + "-" + detailInfo.mostmoney;
		leastMostMoneyText.setTextColor(Color.WHITE);
		leastMostMoneyText.setText("(众筹投资范围：" + le_money + "元)");
		mostTakeTimeText.setText(detailInfo.mosttaketime + "天");
		originalPriceText.setText(buildColoredLabel(detailInfo.originalprice + "元", "原价：", "#000000",
				"#df3031"));
		houseNumberText.setText(buildColoredLabel(detailInfo.housenumber, "房号：", "#000000", "#888888"));
		houseStructureText.setText(buildColoredLabel(detailInfo.housestructure, "户型：", "#000000",
				"#888888"));
		areaText.setText(buildColoredLabel(detailInfo.area + "平方米", "建筑面积：", "#000000", "#888888"));
		// Any "装修情况：" prefix already in the value is stripped so it is not shown twice beside the
		// label.
		fitmentText.setText(buildColoredLabel(detailInfo.fitment.replace("装修情况：", ""), "装修状况：", "#000000",
				"#888888"));
		crowdfundingPriceText.setText(buildColoredLabel(detailInfo.crowdfundingprice + "元", "晨屋众筹价格：",
				"#000000", "#df3031"));
		tenementAddressText.setText(buildColoredLabel(detailInfo.tenementaddress, "物业地址：", "#000000",
				"#888888"));
		projectFeatureText.setText(buildColoredLabel(detailInfo.projectfeature, "项目特色：", "#000000",
				"#888888"));
		developersText.setText(buildColoredLabel(detailInfo.developers, "开发商：", "#000000", "#888888"));
		tenementTypeText.setText(buildColoredLabel(detailInfo.tenementtype, "物业类别：", "#000000",
				"#888888"));
		openingTimeText.setText(buildColoredLabel(detailInfo.openingtime, "开盘时间：", "#000000", "#888888"));
		// Reveals the detail area and pager that findViews and startTimers hid, and drops the
		// loading background.
		localView.setVisibility(View.VISIBLE);
		headPicPager.setVisibility(View.VISIBLE);
		backgroundImage.setVisibility(View.GONE);
	}

	/**
	 * Builds a fresh adapter over investmentList, which InvestmentHistoryTask must have filled
	 * first.
	 */
	final void setupInvestmentList() {
		InvestRecordAdapter adapter = new InvestRecordAdapter(context, investmentList);
		investmentListView.setAdapter(adapter);
	}

	/**
	 * 创建轮播图片的指示器
	 */
	private void createIndicators(int pageCount) {
		// Old dots are removed first so repeated reloads do not stack extra indicators.
		imageSwitchLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(R.drawable.iv_hcfandtxj_dot);
			iv.setEnabled(true);
			iv.setTag("iv" + i);
			if (screenWidth <= 480) {
				iv.setPadding(10, 0, 0, 0);
			} else {
				iv.setPadding(25, 0, 0, 0);
			}
			imageSwitchLayout.addView(iv);
		}
		selectedIndex = 0;
		// A disabled dot marks the selected page, so the first dot starts disabled and lastIndex
		// remembers it.
		imageSwitchLayout.getChildAt(selectedIndex).setEnabled(false);
		lastIndex = selectedIndex;
		imagesReady = true;
	}

	/**
	 * 选择当前页对应的指示器
	 * 
	 * @param position
	 */
	final void selectIndicator(int position) {
		// Ignores positions outside the image list, i.e. anything beyond 0 to 3 with the four
		// views from fillData. The new dot is disabled before the previous one is re-enabled, and
		// lastIndex only advances when the previous dot exists.
		if (position < 0 || position > pageImages.size() - 1)
			return;
		if (imageSwitchLayout != null) {
			if (imageSwitchLayout.getChildAt(position) != null) {
				imageSwitchLayout.getChildAt(position).setEnabled(false);
			} else {
				Log.e("ll_imgswitch", "position null");
			}
			if (imageSwitchLayout.getChildAt(lastIndex) != null) {
				imageSwitchLayout.getChildAt(lastIndex).setEnabled(true);
				lastIndex = position;
			} else {
				Log.e("ll_imgswitch", "preIndex null");
			}
		} else {
			Log.e("ll_imgswitch", "null");
		}
	}

	/**
	 * 创建图片区域，轮播的图片集合
	 * 
	 * @param count
	 * @return ArrayList<ImageView>
	 */
	private ArrayList<ImageView> createImageViews(int count) {
		ArrayList<ImageView> views = new ArrayList<ImageView>();
		for (int i = 0; i < count; i++) {
			ImageView v = newPlaceholderImage();
			views.add(v);
		}
		return views;
	}

	/**
	 * Placeholder shown until the image loader replaces it with the downloaded picture.
	 */
	private ImageView newPlaceholderImage() {
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.image_detail_error_titlepic_new);
		iv.setScaleType(ScaleType.FIT_XY);
		return iv;
	}

	@Override
	protected void onPause() {
		// Only the flags are cleared; the timers keep running, and startTimers does not create
		// them again on resume.
		super.onPause();
		canJoin = false;
		imagesReady = false;
		countingDown = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("ll_imgswitch", "state" + pendingFlag);
		startTimers();
	}

	private void startTimers() {
		// Each timer is created only when missing, which also keeps countdownTask and
		// autoScrollTask from being scheduled twice, since a java.util.TimerTask may be scheduled
		// only once.
		if (tickTimer == null) {
			tickTimer = new Timer();
			tickTimer.schedule(new PollingMessageTask(this), 1000L, 1000L);
		}
		if (countdownTimer == null) {
			countdownTimer = new Timer();
			countdownTimer.schedule(countdownTask, 1000L, 1000L);
		}
		if (autoScrollTimer == null) {
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(autoScrollTask, 3000L, 3000L);
		}
		// -2 reloads right away; -1 and 1 to 7 first reset the screen to its loading look, then
		// reload. Any other value does nothing, and every handled case puts pendingFlag back to
		// -1.
		switch (pendingFlag) {
		case -2:
			needsReload = true;
			loadDetail(false);
			pendingFlag = -1;
			break;
		case -1:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			localView.setVisibility(View.GONE);
			headPicPager.setVisibility(View.INVISIBLE);
			backgroundImage.setImageDrawable(getResources().getDrawable(
					R.drawable.image_detail_loading_titlepic_new_second));
			backgroundImage.setVisibility(View.VISIBLE);
			imageSwitchLayout.setVisibility(View.GONE);
			needsReload = true;
			loadDetail(false);
			pendingFlag = -1;
			break;
		}
	}

	private void readIntent() {
		authManager = new ExcuteAuthentionManager(this);
		Intent intent = getIntent();
		// The serialized project must be present; only its id and title are used, and the full
		// detail is fetched later by loadDetail.
		CrowdfundingProject cp = (CrowdfundingProject) intent.getSerializableExtra("investinfo");
		crowdfundingId = cp.crowdfundingid;
		showMessage(cp.title);
		pendingFlag = intent.getIntExtra("flag", -2);
		// Images are cached in memory and on disk, show a loading picture while fetching and an
		// error picture for empty or failed URLs, and are decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_detail_loading_titlepic_new_second)
				.cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.image_detail_error_titlepic_new)
				.showImageOnFail(R.drawable.image_detail_error_titlepic_new).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	/**
	 * 加载房产众筹详情
	 */
	void loadDetail(boolean isProgress) {
		// Shows the loading state, then requests the detail for crowdfundingId; DetailLoadCallback
		// receives the result, and isProgress is passed through to requestData.
		showLoadingState();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "HouseCrowdfundingDetail");
		params.put("crowdfundingid", crowdfundingId);
		requestData(params, CrowdfundingProject.class, new DetailLoadCallback(this), isProgress);
	}

	/**
	 * 加载账户信息
	 * 
	 * @param isProgress
	 */
	private void loadAccount(boolean isProgress) {
		// Called by HouseDetailTask only when a user id is present; DetailAccountCallback receives
		// the account.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "MyAccount");
		params.put("userid", app.userId);
		requestData(params, AccountInfo.class, new DetailAccountCallback(this), isProgress);
	}

	/**
	 * 验证是否可参与众筹
	 * 
	 * @param isProgress
	 */
	void loadUserStatus(boolean isProgress) {
		// Called from onActivityResult when contactLayout carries tagInvest;
		// CrowdfundingCheckCallback receives the queue result.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "UserStatusOfFirstStep");
		params.put("userid", app.userId);
		params.put("crowdfundingid", crowdfundingId);
		requestData(params, QueueResult.class, new CrowdfundingCheckCallback(this), isProgress);
	}

	/**
	 * Endless pager over a fixed list of image views: ViewPager positions are mapped back into the
	 * list by modulo.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		private ArrayList<ImageView> pages;

		public MyPagerAdapter(ArrayList<ImageView> views) {
			if (views != null) {
				// A null list becomes an empty one.
				pages = views;
			} else {
				pages = new ArrayList<ImageView>();
			}
		}

		@Override
		public int getCount() {
			Log.i("info", "getCount");
			// A huge count lets the user swipe in either direction almost without end; the real
			// page is position modulo the list size.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			Log.i("info", "isViewFromObject");
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.i("info", "destroyItem");
			// E.g. position 6 with four views removes view 2.
			position %= pages.size();
			container.removeView(pages.get(position));
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			Log.i("info", "finishUpdate");
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.i("info", "instantiateItem");

			position %= pages.size();
			// A view can have only one parent, so it is detached from any container it is still in
			// before being added again; removeAllViewsInLayout clears every child of that old
			// parent, not just this view.
			ViewGroup vp = (ViewGroup) pages.get(position).getParent();
			if (vp != null) {
				vp.removeAllViewsInLayout();
			}
			container.addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
			Log.i("info", "startUpdate");
		}

	}

	final void dismissLoading() {
		// Closes the dialog opened by showLoadingAndAuth if it is still up.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	final void showLoadingAndAuth() {
		// The dialog is kept in loadingDialog so dismissLoading can close it once
		// CrowdfundingAuthCallback runs.
		loadingDialog = CommonUtils.showLoadingDialogWithText(this, "正在加载数据");
		authManager.checkAuthentication(null, true, new CrowdfundingAuthCallback(this));
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Acts only on request code 1011 with result 1012, switching on the tag that fillData or
		// showJoinState stored; a missing tag becomes -1 and matches no case.
		if (arg0 == 1011 && arg1 == 1012) {
			Integer tag = (Integer) contactLayout.getTag();
			int i = tag == null ? -1 : tag;
			switch (i) {
			case tagInvest:
				loadUserStatus(true);
				break;
			case tagJoinDetail:
				// Opens the second-stage investment page with the allowed amount range and the
				// usable balance, so accountInfo must already be loaded; pendingFlag 1 makes the
				// next resume reload the detail.
				Intent intent = new Intent(HouseCrowdfundingDetailActivity.this, HouseCrowdfundingActivity.class);
				intent.putExtra("house_mostmoney", detailInfo.mostmoney);
				intent.putExtra("house_leastmoney", detailInfo.leastmoney);
				intent.putExtra("crowdfundingid", detailInfo.crowdfundingid);
				intent.putExtra("usablemoney", accountInfo.usablemoney1);
				intent.putExtra("second", true);
				startPage(intent);
				pendingFlag = 1;
				break;
			}
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

	/**
	 * Fetches the first ten investment records and then decides how the detail is finished: below
	 * full plan it asks for server time to work out the stage, otherwise it forces the ended step
	 * and renders directly.
	 */
	class InvestmentHistoryTask extends AsyncTask<Integer, Void, ListResult<InvestRecord>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ListResult<InvestRecord> doInBackground(Integer... params) {
			ListResult<InvestRecord> result = null;
			try {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("messagename", "CrowdfundingInvestmentHistoryList");
				paramsMap.put("page", "1");
				paramsMap.put("pagesize", "10");
				paramsMap.put("crowdfundingid", crowdfundingId);
				result = ApiService.fetchEnvelope(paramsMap, "investmenthistoryinfo", InvestRecord.class);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(ListResult<InvestRecord> listResult) {
			super.onPostExecute(listResult);
			if (listResult != null) {
				if ("100".equals(listResult.result)) {
					// An empty page hides the "more" link and arrow and shows the no-record text
					// instead.
					if (listResult.getList().size() == 0) {
						moreArrowImage.setVisibility(View.GONE);
						moreText.setVisibility(View.GONE);
						emptyRecordText.setText("暂无投资记录 ");
						emptyRecordText.setVisibility(View.VISIBLE);
					} else {
						moreArrowImage.setVisibility(View.VISIBLE);
						moreText.setVisibility(View.VISIBLE);
						emptyRecordText.setVisibility(View.GONE);
					}
					investmentList = new ArrayList<InvestRecord>(listResult.getList());
					// A plan below 100 needs the server clock to place the project in a stage; a
					// full plan is treated as ended.
					if (StringUtils.toFloat(detailInfo.plan) < 100.0f) {
						(new HouseDetailTask()).execute();
					} else {
						fadeOutLoading();
						detailInfo.currentstep = "3";
						fillData();
						setupInvestmentList();
					}
				} else if ("102".equals(listResult.result)) {
					fadeInContent();
				}
			} else {
				fadeInContent();
			}
		}
	}

	/**
	 * Fetches the server time and turns it into the current stage and the countdown values before
	 * rendering.
	 */
	private class HouseDetailTask extends AsyncTask<Void, Void, ServerTimeResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ServerTimeResult doInBackground(Void... params) {
			ServerTimeResult result = null;
			// Set on the worker thread right before the request, so the midpoint adjustment
			// measures only the round trip.
			requestTime = System.currentTimeMillis();
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			try {
				result = ApiService.fetchObjectAlt(paramsMap, ServerTimeResult.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ServerTimeResult timeResult) {
			super.onPostExecute(timeResult);
			// E.g. started at 10,000 ms and finished at 10,400 ms gives 10,000 + 200 = 10,200.
			requestTime = requestTime + Math.round((System.currentTimeMillis() - requestTime) / 2);
			if (timeResult != null) {
				if ("100".equals(timeResult.result)) {
					detailResult = new ServerTimeResult(timeResult);
					// The server time carries milliseconds while the stage times do not; all four
					// are parsed with the default time zone, so their differences stay consistent.
					long serverTime = parseTime(detailResult.dbtime, true);
					long firstEndtime = parseTime(detailInfo.firstendtime, false);
					long firststarttime = parseTime(detailInfo.firststarttime, false);
					long secondstarttime = parseTime(detailInfo.secondstarttime, false);
					long secondendtime = parseTime(detailInfo.secondendtime, false);

					// The checks below are independent and use strict comparisons; a later match
					// overwrites an earlier one, and a server time exactly equal to a boundary
					// matches none, leaving the previous values. E.g. server 10:00 with the first
					// stage 09:00–12:00 and the second starting 14:00 gives step "1",
					// nextPhaseMillis 14,400,000 and phaseEndMillis 7,200.
					inSalePhase = false;
					if (serverTime < firststarttime) {
						nextPhaseMillis = firststarttime - serverTime;
						inSalePhase = false;
						detailInfo.currentstep = "1";
						beforeFirstStage = true;
						phaseEndMillis = (firstEndtime - serverTime) / 1000;

					}
					if (serverTime > firstEndtime && serverTime < secondstarttime) {
						nextPhaseMillis = secondstarttime - serverTime;
						inSalePhase = false;
						detailInfo.currentstep = "2";
						phaseEndMillis = (secondendtime - serverTime) / 1000;
					}
					if (serverTime > firststarttime && serverTime < firstEndtime) {
						inSalePhase = true;
						detailInfo.currentstep = "1";
						beforeFirstStage = false;
						nextPhaseMillis = secondstarttime - serverTime;
						phaseEndMillis = (firstEndtime - serverTime) / 1000;
					}
					if (serverTime > secondstarttime && serverTime < secondendtime) {
						inSalePhase = true;
						detailInfo.currentstep = "2";
						nextPhaseMillis = 0;
						phaseEndMillis = (secondendtime - serverTime) / 1000;
					}
					if (serverTime > secondendtime) {
						inSalePhase = false;
						detailInfo.currentstep = "3";
						// statusReset, when set, forces crowdfundingstatus to "0" once the second
						// stage is over, then clears itself.
						if (statusReset) {
							detailInfo.crowdfundingstatus = "0";
							statusReset = false;
						}
						nextPhaseMillis = 0;
						phaseEndMillis = 0;
					}
					// A logged-in user needs the account first, so rendering happens in the
					// account callback; otherwise the page renders now.
					if (!StringUtils.isNullOrEmpty(app.userId)) {
						loadAccount(false);
					} else {
						fadeOutLoading();
						fillData();
						setupInvestmentList();
					}
				} else if ("102".equals(timeResult.result)) {
					fadeInContent();
				} else if ("105".equals(timeResult.result)) {
					TxdaiApp.getInstance().getSettingManager().saveLockWord(TxdaiApp.getInstance().userId, "");
					new LoginInfoManager(HouseCrowdfundingDetailActivity.this).clearAll();
					app.getLoginInfoManager().setPassportId("");
					app.userId = "";
					app.userToken = "";
					app.channelId = null;
					app.loginAccount = null;
					app.lastLoginTime = null;
					CommonUtils.showCommonDialog(HouseCrowdfundingDetailActivity.this, -1, "您已被迫下线",
							"您的账号已在其他设备登录，请重新登录", "确定", "取消", dialogCallback, 2);
				}
			} else {
				fadeInContent();
			}
		}

		/**
		 * Returns epoch milliseconds, or invalidTime when the string does not match the pattern.
		 */
		private long parseTime(String dateString, boolean withMilliseconds) {
			SimpleDateFormat sdf;
			if (withMilliseconds)
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			else
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = sdf.parse(dateString);
				return date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
				return invalidTime;
			}
		}
	}
}
