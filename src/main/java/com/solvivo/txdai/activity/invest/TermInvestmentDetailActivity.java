/*
 * Shows one fixed-term investment product and lets the user start investing in it. Each onResume
 * or refresh chains three requests. DetailLoadTask fetches the product into detailResult; on
 * success QuestionLoadTask fetches the shared FAQ and fee texts into questionResult; on that
 * success loadHistory requests the first page of investment records, and refreshUi copies the
 * three results into the views. Four sections (introduction, repayment plan, record list, FAQ)
 * behave as an accordion animated by expandLayout and collapseLayout. updatePayButton maps the
 * project status onto the invest button, and for status 5 it schedules the delayed reload r on
 * handler at the parsed start time.
 */
package com.solvivo.txdai.activity.invest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.adapter.BenefitPlanAdapter;
import com.solvivo.txdai.adapter.DepositsHistoryAdapter;
import com.solvivo.txdai.adapter.FaqAdapter;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.BenefitPlan;
import com.solvivo.txdai.entity.FaqItem;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.InvestProject;
import com.solvivo.txdai.entity.InvestRecord;
import com.solvivo.txdai.entity.QuestionListResult;
import com.solvivo.txdai.entity.TermInvestmentDetailResult;
import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.manager.ServerTimeSyncer;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.HoloCircularProgressBar;
import com.solvivo.txdai.view.LineArcForWorldGoldDetail;
import com.solvivo.txdai.view.ListViewForScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 定投宝详情页
 */
public class TermInvestmentDetailActivity extends BaseActivity {
	private ImageView iv_dtb_type_first; // 图片
	private ImageView iv_dtb_type_second; // 图片
	private ImageView iv_dtb_type_third; // 图片
	private TextView tv_terminvestment_title;// 标题
	private TextView tv_incometype;// 收益方式
	private TextView tv_annualizedincome;// 年化收益
	private TextView tv_discountrate;// 贴息
	private TextView tv_investmenthorizon;// 投资期限
	private TextView tv_totalprojectcost;// 项目总金额
	private TextView tv_surplusinvestmentmoney;// 剩余可投金额
	private TextView tv_baseinvestmentmoney;// 起投金额
	private HoloCircularProgressBar pb_investment_progress;// 投资进度条
	private TextView tv_starttime;// 投资时间
	private TextView tv_starttime_bg;// 投资时间背景
	private TextView tv_locktime;// 锁定时间
	private TextView tv_locktime_bg;// 锁定时间背景
	private TextView tv_endtime;// 结束时间
	private TextView tv_endtime_bg;// 结束时间背景
	private RelativeLayout layout_plan_introduce_title; // 产品介绍标题栏
	private ImageView iv_product_introduce_arrow; // 产品介绍箭头
	LinearLayout layout_plan_introduce_content; // 产品介绍内容
	private TextView tv_plan_introduce_content; // 产品介绍内容
	private TextView tv_pre_exit_cost_content; // 提前退出费用
	private TextView tv_based_invest_time_content; // 基准投资时长
	private TextView tv_service_cost_content; // 服务费
	private Button btn_service_protocol; // 服务协议
	private RelativeLayout layout_benefit_title; // 回款计划标题栏
	LinearLayout layout_benefit_content; // 回款计划图表内容
	private ImageView iv_benefit_arrow; // 回款计划箭头
	private TextView benefit_plan_explain; // 贴息说明
	private TextView benifit_plan_first_item; // 回款计划第一列标题
	private TextView tv_number_periods; // 期数
	private TextView tv_total_getinterest; // 总收益
	private TextView tv_discountinterest; // 贴息
	private LinearLayout layout_discountinterest; // 贴息整个布局
	private ListViewForScrollView lv_benefit; // 回款计划列表
	private RelativeLayout layout_deposits_history_title; // 充存记录标题栏
	LinearLayout layout_deposits_history_content; // 充存记录图表内容
	private LinearLayout layout_deposits_history_list;
	private ImageView iv_deposits_history_arrow; // 充存记录箭头
	private ListViewForScrollView lv_deposits_history; // 充存记录列表
	private TextView tv_deposit_history_txt; // 充存记录没数据的情况
	private Button btn_nowpay_detail; // 立即投资
	private Button btn_check_more; // 查看更多充存记录
	private RelativeLayout layout_investment_faq_title; // 常见问题标题栏
	LinearLayout layout_investment_faq_content; // 常见问题内容
	private ImageView iv_investment_faq_arrow; // 常见问题箭头
	private ListViewForScrollView list_investment_faq; // 常见问题列表
	private BenefitPlanAdapter periodAdapter;
	private DepositsHistoryAdapter historyAdapter;
	private FaqAdapter faqAdapter;
	ExcuteAuthentionManager authManager;
	TermInvestmentDetailResult<BenefitPlan> detailResult; // 项目详情返回数据
	GenericListResponse<InvestRecord> historyResult; // 投资记录返回数据
	private QuestionListResult<FaqItem> questionResult; // 公共信息返回数据
	private List<BenefitPlan> periodList;
	private List<InvestRecord> historyList;
	private List<FaqItem> faqList;
	private String userId;
	private Dialog loadingDialog;
	private DisplayImageOptions imageOptions;
	/**
	 * Holds the semicolon-separated badge addresses split from detailResult.imgurl; they are
	 * displayed only when there are one to three of them.
	 */
	private String[] imageUrl = null;
	private LineArcForWorldGoldDetail arcView;// 加息标签
	private String investmentId;// 定投宝Id
	private ObjectAnimator valueAnimator;
	/**
	 * Fraction of the product already sold, detailResult.plan divided by 100, set in refreshUi and
	 * read by fadeOutLoading to choose the animation length and the full flag.
	 */
	private float progressPercent;
	private RelativeLayout module_terminvestment_benefit_plan;
	private RelativeLayout module_terminvestment_deposits_history_list;
	private RelativeLayout module_term_faq;
	/**
	 * Slide durations in milliseconds; the two delays below let a newly opened section start at
	 * once while the section being closed starts 100 ms later.
	 */
	private int moveTime = 400;
	private int moveTimeCollapse = 400;
	private int delayTimeNormal = 0;
	private int delayTimeLong = 100;
	/**
	 * Created only on the first refreshUi, so HideViewsRunnable is posted once per activity
	 * instance even though data reloads on every resume.
	 */
	private Handler mHandler;
	/**
	 * Carries the delayed reload r that updatePayButton schedules; onDestroy removes it so it
	 * cannot run after the activity is gone.
	 */
	private Handler handler;
	private Runnable r; // 系统时间超过起投时间刷新数据的线程

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_terminvestment_detail, 3);
		BackgroundRequests.postMessage("termInvestmentDetail");
		AnalyticsUtil.trackEvent("定投宝", "定投宝详情页");

		// Starts a server clock sync; ServerTimeSyncer.serverTimeOffset is later added to the
		// device clock when updatePayButton decides whether the start time has passed.
		new ServerTimeSyncer().syncServerTime();

		// Views must be bound before initData attaches adapters to the list views, and listeners
		// are bound after both.
		initViews();
		initData();
		bindClickListeners();
		// handler and r exist before onResume starts the first load, so updatePayButton can
		// schedule r when the first response arrives.
		handler = new Handler();
		r = new DetailLoadRunnable(this);
	}

	private void initViews() {
		iv_dtb_type_first = (ImageView) findViewById(R.id.iv_dtb_type);
		iv_dtb_type_second = (ImageView) findViewById(R.id.iv_dtb_type_one);
		iv_dtb_type_third = (ImageView) findViewById(R.id.iv_dtb_type_sec);
		tv_terminvestment_title = (TextView) findViewById(R.id.tv_terminvestment_title);
		tv_incometype = (TextView) findViewById(R.id.tv_income_way);
		tv_annualizedincome = (TextView) findViewById(R.id.tv_year_rate);
		tv_discountrate = (TextView) findViewById(R.id.tv_tiexi);
		tv_investmenthorizon = (TextView) findViewById(R.id.tv_proposed_duration);
		tv_totalprojectcost = (TextView) findViewById(R.id.tv_investment_sum);
		tv_surplusinvestmentmoney = (TextView) findViewById(R.id.tv_remaining_sum);
		tv_baseinvestmentmoney = (TextView) findViewById(R.id.tv_investment_min);
		pb_investment_progress = (HoloCircularProgressBar) findViewById(R.id.pb_plan);
		tv_starttime = (TextView) findViewById(R.id.tv_start_time);
		tv_starttime_bg = (TextView) findViewById(R.id.tv_start_time_bg);
		tv_locktime = (TextView) findViewById(R.id.tv_lock_time);
		tv_locktime_bg = (TextView) findViewById(R.id.tv_lock_time_bg);
		tv_endtime = (TextView) findViewById(R.id.tv_end_time);
		tv_endtime_bg = (TextView) findViewById(R.id.tv_end_time_bg);
		layout_plan_introduce_title = (RelativeLayout) findViewById(R.id.layout_product_introduce_title);
		iv_product_introduce_arrow = (ImageView) findViewById(R.id.iv_product_introduce_arrow);
		// Uses the arrow that expandLayout sets for an open section, marking the introduction as
		// open from the start.
		iv_product_introduce_arrow
				.setImageResource(R.drawable.arrow_icon_bottom);
		layout_plan_introduce_content = (LinearLayout) findViewById(R.id.layout_product_introduce_content);
		tv_plan_introduce_content = (TextView) findViewById(R.id.tv_product_introduce_content);
		tv_pre_exit_cost_content = (TextView) findViewById(R.id.tv_pre_exit_cost_content);
		tv_based_invest_time_content = (TextView) findViewById(R.id.tv_base_invest_time_content);
		tv_service_cost_content = (TextView) findViewById(R.id.tv_service_cost_content);
		btn_service_protocol = (Button) findViewById(R.id.btn_term_investment_service_protocol);
		layout_benefit_title = (RelativeLayout) findViewById(R.id.layout_benefit_plan_title);
		layout_benefit_content = (LinearLayout) findViewById(R.id.layout_benefit_plan_content);
		iv_benefit_arrow = (ImageView) findViewById(R.id.iv_benefit_plan_arrow);
		benefit_plan_explain = (TextView) findViewById(R.id.tv_discountinterest_explain);
		benifit_plan_first_item = (TextView) findViewById(R.id.tv_benifit_plan_first_item);
		tv_number_periods = (TextView) findViewById(R.id.tv_number_periods);
		tv_total_getinterest = (TextView) findViewById(R.id.tv_total_getinterest);
		tv_discountinterest = (TextView) findViewById(R.id.tv_discountinterest);
		layout_discountinterest = (LinearLayout) findViewById(R.id.layout_discountinterest);
		lv_benefit = (ListViewForScrollView) findViewById(R.id.lv_benefit);
		lv_benefit.setFocusable(false);
		layout_deposits_history_title = (RelativeLayout) findViewById(R.id.layout_deposits_history_title);
		layout_deposits_history_content = (LinearLayout) findViewById(R.id.layout_deposits_history_content);
		layout_deposits_history_list = (LinearLayout) findViewById(R.id.layout_deposits_history_list);
		iv_deposits_history_arrow = (ImageView) findViewById(R.id.iv_deposits_history_arrow);
		lv_deposits_history = (ListViewForScrollView) findViewById(R.id.lv_deposits_history);
		lv_deposits_history.setFocusable(false);
		tv_deposit_history_txt = (TextView) findViewById(R.id.tv_deposit_history_txt);
		btn_nowpay_detail = (Button) findViewById(R.id.btn_nowpay_detail);
		btn_check_more = (Button) findViewById(R.id.btn_check_more);
		layout_investment_faq_title = (RelativeLayout) findViewById(R.id.layout_investment_faq_title);
		layout_investment_faq_content = (LinearLayout) findViewById(R.id.layout_investment_faq_content);
		iv_investment_faq_arrow = (ImageView) findViewById(R.id.iv_investment_faq_arrow);
		list_investment_faq = (ListViewForScrollView) findViewById(R.id.list_investment_faq);
		list_investment_faq.setFocusable(false);
		module_terminvestment_benefit_plan = (RelativeLayout) findViewById(R.id.layout_module_term_benefit_plan);
		module_terminvestment_deposits_history_list = (RelativeLayout) findViewById(R.id.layout_module_deposits_history_list);
		module_term_faq = (RelativeLayout) findViewById(R.id.layout_module_faq);
		arcView = (LineArcForWorldGoldDetail) findViewById(R.id.line_arc_cover);
	}

	private void initData() {
		authManager = new ExcuteAuthentionManager(this);
		// The product comes from the "investinfo" extra; without it investmentId is the empty
		// string, which every request below then sends as terminvestmentid.
		InvestProject project = (InvestProject) getIntent().getSerializableExtra("investinfo");
		if (project != null) {
			investmentId = project.terminvestmentid;
			showMessage(project.title);
		} else {
			investmentId="";
		}
		// Starting from a new result lets the click handlers and onActivityResult read
		// detailResult fields before any response arrives; they then see the defaults of a new
		// object.
		detailResult = new TermInvestmentDetailResult<BenefitPlan>();
		periodList = new ArrayList<BenefitPlan>();
		// The adapters keep their list objects until refreshUi hands them new lists through
		// setItems after each load.
		periodAdapter = new BenefitPlanAdapter(context, periodList);
		lv_benefit.setAdapter(periodAdapter);
		historyAdapter = new DepositsHistoryAdapter(context, historyList);
		lv_deposits_history.setAdapter(historyAdapter);
		faqList = new ArrayList<FaqItem>();
		faqAdapter = new FaqAdapter(context, faqList);
		list_investment_faq.setAdapter(faqAdapter);
		// Badge images are cached in memory and on disk, scaled exactly to the view and decoded as
		// RGB_565, which uses two bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).build();
	}

	private void bindClickListeners() {
		btn_check_more.setOnClickListener(this);
		btn_nowpay_detail.setOnClickListener(this);
		btn_service_protocol.setOnClickListener(this);
		layout_plan_introduce_title.setOnClickListener(this);
		layout_benefit_title.setOnClickListener(this);
		layout_deposits_history_title.setOnClickListener(this);
		layout_investment_faq_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_nowpay_detail: // 立即投资
			// userId is reread in onResume and refresh; when empty the login screen opens with
			// checkAuthor set, otherwise authentication is checked before paying.
			if (StringUtils.isEmpty(userId)) {
				Intent intent = new Intent(this, CommomLoginActivity.class);
				intent.putExtra("checkAuthor", true);
				startPage(intent);
			} else {
				verifyAndPay();
			}
			break;
		case R.id.layout_benefit_plan_title:// 回款计划标题栏
			// Accordion rule: opening a section starts its expand at once and collapses the first
			// other open section found, 100 ms later. The chain stops at the first match, so it
			// relies on at most one section being open. Clicking an open section only collapses
			// it.
			if (layout_benefit_content.getVisibility() == View.GONE) {
				if (layout_plan_introduce_content.getVisibility() == View.VISIBLE) {
					expandBenefitPlan(delayTimeNormal);
					collapseIntro(delayTimeLong);
				} else if (layout_deposits_history_content.getVisibility() == View.VISIBLE) {
					expandBenefitPlan(delayTimeNormal);
					collapseHistory(delayTimeLong);
				} else if (layout_investment_faq_content.getVisibility() == View.VISIBLE) {
					expandBenefitPlan(delayTimeNormal);
					collapseFaq(delayTimeLong);
				} else {
					expandBenefitPlan(delayTimeNormal);
				}
			} else {
				collapseBenefitPlan(delayTimeLong);
			}
			break;
		case R.id.layout_deposits_history_title:// 充存记录标题栏
			// Same accordion rule as the repayment plan title, checking the introduction, plan and
			// FAQ sections in that order.
			if (layout_deposits_history_content.getVisibility() == View.GONE) {
				if (layout_plan_introduce_content.getVisibility() == View.VISIBLE) {
					expandHistory(delayTimeNormal);
					collapseIntro(delayTimeLong);
				} else if (layout_benefit_content.getVisibility() == View.VISIBLE) {
					expandHistory(delayTimeNormal);
					collapseBenefitPlan(delayTimeLong);
				} else if (layout_investment_faq_content.getVisibility() == View.VISIBLE) {
					expandHistory(delayTimeNormal);
					collapseFaq(delayTimeLong);
				} else {
					expandHistory(delayTimeNormal);
				}
			} else {
				collapseHistory(delayTimeLong);
			}
			break;
		case R.id.btn_check_more://查看更多
			Intent pintent = new Intent(this,InvestmentRecordListActivity.class);
			// The record list and service protocol use fields from the last detail response;
			// before it arrives they are the defaults of a new TermInvestmentDetailResult.
			pintent.putExtra("id", detailResult.terminvestmentid);
			pintent.putExtra("zc_wg", 3);
			this.startPage(pintent);
			break;
		case R.id.layout_investment_faq_title:// 常见问题标题栏
			// Same accordion rule, checking the introduction, plan and record sections in that
			// order.
			if (layout_investment_faq_content.getVisibility() == View.GONE) {
				if (layout_plan_introduce_content.getVisibility() == View.VISIBLE) {
					expandFaq(delayTimeNormal);
					collapseIntro(delayTimeLong);
				} else if (layout_benefit_content.getVisibility() == View.VISIBLE) {
					expandFaq(delayTimeNormal);
					collapseBenefitPlan(delayTimeLong);
				} else if (layout_deposits_history_content.getVisibility() == View.VISIBLE) {
					expandFaq(delayTimeNormal);
					collapseHistory(delayTimeLong);
				} else {
					expandFaq(delayTimeNormal);
				}
			} else {
				collapseFaq(delayTimeLong);
			}
			break;
		case R.id.layout_product_introduce_title:// 产品介绍标题栏
			// Same accordion rule, checking the plan, record and FAQ sections in that order.
			if (layout_plan_introduce_content.getVisibility() == View.GONE) {
				if (layout_benefit_content.getVisibility() == View.VISIBLE) {
					expandIntro(delayTimeNormal);
					collapseBenefitPlan(delayTimeLong);
				} else if (layout_deposits_history_content.getVisibility() == View.VISIBLE) {
					expandIntro(delayTimeNormal);
					collapseHistory(delayTimeLong);
				} else if (layout_investment_faq_content.getVisibility() == View.VISIBLE) {
					expandIntro(delayTimeNormal);
					collapseFaq(delayTimeLong);
				} else {
					expandIntro(delayTimeNormal);
				}
			} else {
				collapseIntro(delayTimeLong);
			}
			break;
		case R.id.btn_term_investment_service_protocol://服务协议
			Intent intent = new Intent(this,HCFDetailWebviewActivity.class);
			// detailResult becomes null when a fetch returns null, hence the check before reading
			// protocolurl.
			intent.putExtra("currentUrl", detailResult == null ? null : detailResult.protocolurl);
			intent.putExtra("title", "定投宝服务协议");
			this.startPage(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		userId=TxdaiApp.getInstance().getLoginInfoManager().getUid();
		// Reloads on every resume, so returning from login or from the payment page shows a fresh
		// userId and product state; the task is created with progress shown and cancelable set to
		// false.
		new DetailLoadTask(context, true,false).execute();
	}

	@Override
	public void refresh() {
		// Same reload as onResume, reached through the base class refresh hook.
		super.refresh();
		userId=TxdaiApp.getInstance().getLoginInfoManager().getUid();
		new DetailLoadTask(context, true,false).execute();
	}
	
	/**
	 * Requests only page 1 with 10 records; refreshUi removes the view-more button when fewer than
	 * 10 come back, since then the whole list is already on screen. isShow is passed straight to
	 * requestList.
	 */
	private void loadHistory(boolean isShow) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "TermInvestmentHistoryList");
		params.put("terminvestmentid", investmentId);
		params.put("page", "1");
		params.put("pagesize", "10");
		requestList(params, InvestRecord.class, new TermDetailCallback(this), isShow, "investmenthistoryinfo");

	}
	/**
	 * 数据校正
	 */
	void refreshUi() {
		// The period and FAQ lists are replaced by empty ones when the response lacks them, so the
		// period count and those adapters get a list here.
		if (detailResult.getList() == null) {
			periodList = new ArrayList<BenefitPlan>();
		} else {
			periodList = detailResult.getList();
		}
		// historyResult and questionResult fall back to new objects so the texts below can be read
		// even after a request failed or never ran.
		if (historyResult == null) {
			historyResult = new GenericListResponse<InvestRecord>();
		} 
		if (questionResult == null) {
			questionResult = new QuestionListResult<FaqItem>();
		}
		// With no records the view-more button becomes INVISIBLE and the empty text is shown; the
		// check further down can still turn the button GONE.
		if (historyResult.getList()==null || historyResult.getList().size() == 0) {
			btn_check_more.setVisibility(View.INVISIBLE);
			tv_deposit_history_txt.setVisibility(View.VISIBLE);
		} else {
			btn_check_more.setVisibility(View.VISIBLE);
			tv_deposit_history_txt.setVisibility(View.GONE);
		}
		faqList = questionResult.getListquestioninfo();
		if (faqList == null) {
			faqList = new ArrayList<FaqItem>();
		}
		periodAdapter.setItems(periodList);
		historyAdapter.setItems(historyResult.getList());
		faqAdapter.setItems(faqList);
		tv_terminvestment_title.setText(detailResult.title);
		tv_annualizedincome.setText(StringUtils.formatPercent(
				detailResult.annualizedincome, 2));
		// A missing discount, or one that formats to "0%", leaves the extra-rate text blank;
		// otherwise it is shown with a leading plus sign.
		if (StringUtils.isEmpty(detailResult.discountrate)
				|| "0%".equals(StringUtils.formatPercent(
						detailResult.discountrate, 2))) {
			tv_discountrate.setText("");
		} else {
			tv_discountrate.setText("+"
					+ StringUtils.formatPercent(detailResult.discountrate, 2));
		}
		tv_investmenthorizon.setText(detailResult.investmenthorizon);
		// plan is a percentage; for example a plan that toFloat reads as 60 gives 0.6, which
		// fadeOutLoading animates for 1200 ms.
		progressPercent = StringUtils.toFloat(detailResult.plan) / 100.0f;
		tv_based_invest_time_content.setText(detailResult.baseinvesttime
				+ "（以实际起息日为准）");
		tv_totalprojectcost.setText(detailResult.totalprojectcost);
		tv_surplusinvestmentmoney.setText(detailResult.surplusinvestmentmoney);
		tv_incometype.setText(detailResult.incometype);
		tv_baseinvestmentmoney.setText(detailResult.baseinvestmentmoney);
		tv_starttime.setText(detailResult.starttime);
		tv_locktime.setText(detailResult.locktime);
		tv_endtime.setText(detailResult.endtime);
		// An unparsable or null status falls into case 0, because Integer.valueOf throws
		// NumberFormatException for both and tag keeps its initial 0.
		int tag = 0;
		try {
			tag = Integer.valueOf(detailResult.terminvestmentstatus);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Statuses 0, 1 and 2 give the lock-time colors to the start, lock and end label
		// respectively and the start-time colors to the other two; any other status leaves the
		// colors as they were.
		switch (tag) {
		case 0:
			// 开始时间
			tv_starttime_bg.setBackgroundColor(getResources().getColor(
					R.color.term_investment_detail_lock_time_background));
			tv_starttime_bg.setTextColor(getResources().getColor(
					R.color.term_investment_detail_lock_time_txt));
			// 锁定时间
			tv_locktime_bg.setBackgroundColor(getResources().getColor(
					R.color.term_investment_detail_start_time_background));
			tv_locktime_bg.setTextColor(getResources().getColor(
					R.color.term_investment_detail_start_time_txt));
			// 结束时间
			tv_endtime_bg.setBackgroundColor(getResources().getColor(
					R.color.term_investment_detail_start_time_background));
			tv_endtime_bg.setTextColor(getResources().getColor(
					R.color.term_investment_detail_start_time_txt));
			break;
		case 1:
			// 开始时间
			tv_starttime_bg.setBackgroundColor(getResources().getColor(
					R.color.term_investment_detail_start_time_background));
			tv_starttime_bg.setTextColor(getResources().getColor(
					R.color.term_investment_detail_start_time_txt));
			// 锁定时间
			tv_locktime_bg.setBackgroundColor(getResources().getColor(
					R.color.term_investment_detail_lock_time_background));
			tv_locktime_bg.setTextColor(getResources().getColor(
					R.color.term_investment_detail_lock_time_txt));
			// 结束时间
			tv_endtime_bg.setBackgroundColor(getResources().getColor(
					R.color.term_investment_detail_start_time_background));
			tv_endtime_bg.setTextColor(getResources().getColor(
					R.color.term_investment_detail_start_time_txt));
			break;
		case 2:
			// 开始时间
			tv_starttime_bg.setBackgroundColor(getResources().getColor(
					R.color.term_investment_detail_start_time_background));
			tv_starttime_bg.setTextColor(getResources().getColor(
					R.color.term_investment_detail_start_time_txt));
			// 锁定时间
			tv_locktime_bg.setBackgroundColor(getResources().getColor(
					R.color.term_investment_detail_start_time_background));
			tv_locktime_bg.setTextColor(getResources().getColor(
					R.color.term_investment_detail_start_time_txt));
			// 结束时间
			tv_endtime_bg.setBackgroundColor(getResources().getColor(
					R.color.term_investment_detail_lock_time_background));
			tv_endtime_bg.setTextColor(getResources().getColor(
					R.color.term_investment_detail_lock_time_txt));
			break;
		default:
			break;
		}
		tv_plan_introduce_content.setText(questionResult.projectntroduction);
		tv_pre_exit_cost_content
				.setText("提前退出费用："+questionResult.signoutcost);
		tv_service_cost_content.setText("服务费：" + questionResult.servicecost);
		tv_total_getinterest.setText(detailResult.totalinterest);
		tv_discountinterest.setText(detailResult.discountinterest);
		benefit_plan_explain.setText(detailResult.discountexplain);
		benifit_plan_first_item.setText("预期收益");
		tv_number_periods.setText("共 " + periodList.size() + " 期");
		// Fewer than 10 records, the page size requested in loadHistory, means there is no further
		// page, so the button is removed entirely; exactly 10 keeps it. For example 7 records show
		// the list without the button.
		if (historyResult.getList() == null || historyResult.getList().size() < 10) {
			btn_check_more.setVisibility(View.GONE);
		}
		if (historyResult.getList() == null || historyResult.getList().size() == 0) {
			layout_deposits_history_list.setVisibility(View.GONE);
		} else {
			layout_deposits_history_list.setVisibility(View.VISIBLE);
		}
		// The button follows projectstatus, a different field from terminvestmentstatus used above
		// for the timeline colors.
		updatePayButton(detailResult.projectstatus);
		if (mHandler == null) {
			mHandler = new Handler();
			mHandler.post(new HideViewsRunnable(this));
		}
	}

	/***
	 * 验证用户信息
	 */
	private void verifyAndPay() {
		// The dialog is kept in loadingDialog so that dismissLoadingDialog can close it once the
		// authentication check answers.
		loadingDialog = CommonUtils.showLoadingDialogWithText(this, "正在加载数据");
		authManager.checkAuthentication(null, true,new InvestAuthCallback(this));
	}

	/**
	 * 隐藏正在加载框
	 */
	void dismissLoadingDialog() {
		// Does nothing when no dialog was shown yet or it is already closed, so repeated calls are
		// harmless.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 返回后直接进入投资页
		if (requestCode == 1011) {
			if (resultCode == 1012) {
				Intent pintent = new Intent(this,
						NowPayInvestmentActivity.class);
				pintent.putExtra("type", 1);
				pintent.putExtra("id", detailResult.terminvestmentid);
				pintent.putExtra("baseinvestmentmoney",
						detailResult.baseinvestmentmoney);
				this.startPage(pintent);
			}
		}
		// The base class is called after the check, so it still sees every result.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private void animateProgress(HoloCircularProgressBar pb_plan, Animator.AnimatorListener listener, float progressPercent,
			int time) {
		// With a single value the animator runs from the bar's current progress to
		// progressPercent; fadeOutLoading resets the progress to 0 first, so the bar fills from
		// empty.
		valueAnimator = ObjectAnimator.ofFloat(pb_plan, "progress", new float[] {
				progressPercent });
		valueAnimator.setDuration(time);
		valueAnimator.addListener(new TermProgressAnimatorListener(this, pb_plan,
				progressPercent));
		if (listener != null) {
			valueAnimator.addListener(listener);
		}
		valueAnimator.reverse();
		valueAnimator
				.addUpdateListener(new TermProgressUpdateListener(this, pb_plan));
		valueAnimator.start();
	}

	@Override
	public void fadeOutLoading() {
		super.fadeOutLoading();
        // Cancelling the previous animator keeps a reload from running two fills on the same bar
        // at once.
        if(valueAnimator!=null){
        	valueAnimator.cancel();
        }
		pb_investment_progress.setProgress(0);
		// The flag is set only when the product is exactly fully sold; a plan that toFloat reads
		// as 100 gives exactly 1.0f, so the equality holds.
		if(progressPercent==1.0f){
			pb_investment_progress.setFlag(true);
		}else{
			pb_investment_progress.setFlag(false);
		}
		// Fuller bars animate longer: 1600 ms from 0.75, 1200 ms from 0.5, otherwise 800 ms; for
		// example 0.5 takes 1200 ms and 0.49 takes 800 ms.
		if (progressPercent >= 0.75f) {
			animateProgress(pb_investment_progress, null, progressPercent,
					1600);
		} else if (progressPercent >= 0.5f) {
			animateProgress(pb_investment_progress, null, progressPercent,
					1200);
		} else {
			animateProgress(pb_investment_progress, null, progressPercent, 800);
		}
	}

	/**
	 * 展开Layout
	 */
	private void expandLayout(ImageView arrowImage,Animation.AnimationListener moveListener,
			LinearLayout layoutTeam, long delayTime,
			RelativeLayout... faqTeamList) {
		if (arrowImage != null)
			arrowImage.setImageResource(R.drawable.arrow_icon_bottom);
		if (layoutTeam != null) {
			layoutTeam.setVisibility(View.VISIBLE);
			// The content is made visible, then slid down from minus its measured height into
			// place; each module passed after it gets the same slide so it moves down together
			// with the content, and fill-after keeps the end position.
			int height = layoutTeam.getMeasuredHeight();
			TranslateAnimation am = new TranslateAnimation(0, 0, -height, 0);
			am.setDuration(moveTime);
			if (moveListener != null) {
				am.setAnimationListener(moveListener);
			}
			am.setFillAfter(true);
			if (delayTime > 0) {
				am.setStartOffset(delayTime);
			}
			layoutTeam.startAnimation(am);
			// expandFaq passes a bare null, which Java hands over as a null array rather than an
			// array holding null, so this check is needed.
			if (faqTeamList != null) {
				for (RelativeLayout faqTers : faqTeamList) {
					TranslateAnimation amTers = new TranslateAnimation(0, 0,
							-height, 0);
					amTers.setDuration(moveTime);
					amTers.setFillEnabled(true); // 使其可以填充效果从而不回到原地
					faqTers.startAnimation(amTers);
					if (delayTime > 0) {
						amTers.setStartOffset(delayTime);
					}
					faqTers.startAnimation(am);
				}
			}
		}
	}

	/**
	 * 折叠Layout
	 */
	private void collapseLayout(ImageView arrowImage,Animation.AnimationListener moveListener,
			LinearLayout layoutTeam, long delayTime,RelativeLayout... faqTeamList) {
		if (arrowImage != null)
			arrowImage.setImageResource(R.drawable.arrow_icon_right);
		if (layoutTeam != null) {
			// Slides the content and each module below it up by the content's height; this method
			// never changes visibility itself, and each caller passes its own listener for the
			// animation.
			int height = layoutTeam.getMeasuredHeight();
			TranslateAnimation am = new TranslateAnimation(0, 0, 0, -height);
			am.setDuration(moveTimeCollapse);
			am.setFillEnabled(true);
			if (moveListener != null) {
				am.setAnimationListener(moveListener);
			}
			// No null check here: collapseFaq passes no modules, which gives an empty array and
			// simply skips the loop.
			for (RelativeLayout faqTers : faqTeamList) {
				TranslateAnimation amTers = new TranslateAnimation(0, 0, 0,
						-height);
				amTers.setDuration(moveTimeCollapse);
				amTers.setFillEnabled(true); // 使其可以填充效果从而不回到原地
				if (delayTime > 0) {
					amTers.setStartOffset(delayTime);
				}
				faqTers.startAnimation(amTers);
			}
			if (delayTime > 0) {
				am.setStartOffset(delayTime);
			}
			layoutTeam.startAnimation(am);
		}
	}

	/**
	 * The modules moved are those below the section on the page: the introduction moves all three,
	 * the plan moves records and FAQ, the records move the FAQ, and the FAQ moves none.
	 */
	private void collapseIntro(long delayTime) {
		collapseLayout(iv_product_introduce_arrow,new TermIntroHideAnimationListener(this),layout_plan_introduce_content,delayTime,module_terminvestment_benefit_plan,module_terminvestment_deposits_history_list,module_term_faq);
	}

	private void expandIntro(long delayTime) {
		expandLayout(iv_product_introduce_arrow,null,layout_plan_introduce_content,delayTime,module_terminvestment_benefit_plan,module_terminvestment_deposits_history_list,module_term_faq);
	}

	private void collapseBenefitPlan(long delayTime) {
		collapseLayout(iv_benefit_arrow,new TermBenefitHideAnimationListener(this),layout_benefit_content,delayTime,module_terminvestment_deposits_history_list,module_term_faq);
	}

	private void expandBenefitPlan(long delayTime) {
		expandLayout(iv_benefit_arrow,null,layout_benefit_content, delayTime,module_terminvestment_deposits_history_list,
				module_term_faq);
	}

	private void collapseHistory(long delayTime) {
		collapseLayout(iv_deposits_history_arrow,new TermHistoryHideAnimationListener(this),layout_deposits_history_content,
				delayTime,module_term_faq);
	}

	private void expandHistory(long delayTime) {
		expandLayout(iv_deposits_history_arrow,null,layout_deposits_history_content, delayTime,module_term_faq);
	}

	private void collapseFaq(long delayTime) {
		collapseLayout(iv_investment_faq_arrow,new HideAnimationListener(this),layout_investment_faq_content,delayTime);
	}

	private void expandFaq(long delayTime) {
		expandLayout(iv_investment_faq_arrow,null,layout_investment_faq_content, delayTime, null);
	}

	// 首次加载数据
	class DetailLoadTask extends LoadingTask<Void, Void, TermInvestmentDetailResult<BenefitPlan>> {

		public DetailLoadTask(Context context, Boolean showProgress,
				Boolean cancelable) {
			super(context, showProgress, cancelable);
		}

		@Override
		protected TermInvestmentDetailResult<BenefitPlan> doInBackground(Void... arg0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("messagename", "TermInvestmentDetail");
			params.put("terminvestmentid", investmentId);
			try {
				// Writes the shared detailResult field from the background thread; on an exception
				// the field keeps its previous value, which is then returned, so onPostExecute
				// sees the previous response rather than null.
				detailResult = ApiService.fetchRecords(params, "incomeinfo", BenefitPlan.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return detailResult;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingState();
		}

		@Override
		protected void onPostExecute(TermInvestmentDetailResult<BenefitPlan> result) {
			super.onPostExecute(result);
			// A null result only calls fadeInContent; a result code other than "100" ends loading
			// and shows the server message; success adjusts the discount row and badges and then
			// chains to QuestionLoadTask.
			if(result==null){
				fadeInContent();
			}else if ("100".equals(result.result)) {
				if (detailResult != null) {
					// An empty or "0" discount hides the discount row and its explanation;
					// otherwise a trailing 元 is cut off, so "50元" is shown as "50".
					if (!StringUtils.isEmpty(detailResult.discountinterest)
							&& !detailResult.discountinterest.equals("0")) {
						layout_discountinterest.setVisibility(View.VISIBLE);
						if (detailResult.discountinterest.endsWith("元")) {
							detailResult.discountinterest = detailResult.discountinterest.substring(0,
									detailResult.discountinterest.length() - 1);
						}
						tv_discountinterest.setText(detailResult.discountinterest);
						benefit_plan_explain.setVisibility(View.VISIBLE);
					} else {
						layout_discountinterest.setVisibility(View.GONE);
						benefit_plan_explain.setVisibility(View.GONE);
					}
				}
				if (!StringUtils.isEmpty(detailResult.imgurl)) {
					// Up to three badge addresses separated by semicolons fill the three image
					// views in order, such as two addresses filling the first two; four or more
					// entries match no case and show none.
					imageUrl = detailResult.imgurl.split(";");
					if(detailResult.isshowjiang.equals("1")){
						arcView.setTextShow(true);
					}
					switch (imageUrl.length) {
					case 1:
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrl[0],iv_dtb_type_first, imageOptions);
						iv_dtb_type_first.setVisibility(View.VISIBLE);
						break;
					case 2:
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrl[0],iv_dtb_type_first, imageOptions);
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrl[1],iv_dtb_type_second, imageOptions);
						iv_dtb_type_first.setVisibility(View.VISIBLE);
						iv_dtb_type_second.setVisibility(View.VISIBLE);
						break;
					case 3:
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrl[0],iv_dtb_type_first, imageOptions);
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrl[1],iv_dtb_type_second, imageOptions);
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrl[2],iv_dtb_type_third, imageOptions);
						iv_dtb_type_first.setVisibility(View.VISIBLE);
						iv_dtb_type_second.setVisibility(View.VISIBLE);
						iv_dtb_type_third.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
				// The FAQ request starts only after a successful detail response, and the history
				// request only after a successful FAQ response, so any failure stops the chain.
				new QuestionLoadTask(context, true, false).execute();
			} else {
				fadeOutLoading();
				showToast(result.message);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			fadeInContent();
		}

		@Override
		protected void onNoNetwork() {
			super.onNoNetwork();
			fadeInContent();
		}
	}
	
	private class QuestionLoadTask extends LoadingTask<Void, Void, QuestionListResult<FaqItem>> {

		public QuestionLoadTask(Context context, Boolean showProgress,
				Boolean cancelable) {
			super(context, showProgress, cancelable);
		}

		@Override
		protected QuestionListResult<FaqItem> doInBackground(Void... arg0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("messagename", "TermInvestmentPublicMessage");
			try {
				// Like DetailLoadTask, stores into the questionResult field and returns it, so an
				// exception yields the previous value instead of null.
				questionResult = ApiService.fetchSummary(params,
						"questioninfo", FaqItem.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return questionResult;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingState();
		}

		@Override
		protected void onPostExecute(QuestionListResult<FaqItem> result) {
			super.onPostExecute(result);
			if(result==null){
				fadeInContent();
			}else if ("100".equals(result.result)) {
				loadHistory(false);
			} else {
				fadeOutLoading();
				showToast(result.message);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			fadeInContent();
		}

		@Override
		protected void onNoNetwork() {
			super.onNoNetwork();
			fadeInContent();
		}
	}
	
	@Override
	public void onDestroy() {
		// 销毁时移除待执行的刷新任务
	    handler.removeCallbacks(r);
	    super.onDestroy();
	}
	
	/**
	 * Lets status 5 start at most one PlanStatusLoadTask per activity instance once the start time
	 * has passed, so a reply that is still status 5 does not start another request.
	 */
	private boolean needsPlanCheck=true;
	
	// 根据项目状态切换按钮状态
	private void updatePayButton(String projectstatus) {
		// As in refreshUi, an unparsable status is handled as status 0, the investable case.
		int tag = 0;
		try {
			tag = Integer.valueOf(projectstatus);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		switch (tag) {
		case 0:// 立即投资（可投资）
			// plan is read as a percentage, as in refreshUi, to show sold out while the status is
			// still 0 once it reaches 100.
			if(StringUtils.toFloat(detailResult.plan) >= 100.0f){
				btn_nowpay_detail.setBackgroundColor(getResources()
						.getColor(R.color.invest_can_not_txt));
				btn_nowpay_detail.setTextColor(Color.WHITE);
				btn_nowpay_detail.setText("已售罄");
				btn_nowpay_detail.setClickable(false);
			}else{
				btn_nowpay_detail.setBackgroundColor(getResources().getColor(
						R.color.base_header_red));
				btn_nowpay_detail.setTextColor(Color.WHITE);
				btn_nowpay_detail.setText("立即投资");
				btn_nowpay_detail.setClickable(true);
			}
			break;
		case 1:// 立即投资（不可投资）
			btn_nowpay_detail.setBackgroundColor(getResources().getColor(
					R.color.invest_can_not_txt));
			btn_nowpay_detail.setTextColor(Color.WHITE);
			btn_nowpay_detail.setText("立即投资");
			btn_nowpay_detail.setClickable(false);
			break;
		case 2:// 已售罄（不可投资）
			btn_nowpay_detail.setBackgroundColor(getResources().getColor(
					R.color.invest_can_not_txt));
			btn_nowpay_detail.setTextColor(Color.WHITE);
			btn_nowpay_detail.setText("已售罄");
			btn_nowpay_detail.setClickable(false);
			break;
		case 3:// 还款中（不可投资）
			btn_nowpay_detail.setBackgroundColor(getResources().getColor(
					R.color.invest_can_not_txt));
			btn_nowpay_detail.setTextColor(Color.WHITE);
			btn_nowpay_detail.setText("还款中");
			btn_nowpay_detail.setClickable(false);
			break;
		case 4:// 收款完成
			btn_nowpay_detail.setBackgroundColor(getResources().getColor(
					R.color.invest_can_not_txt));
			btn_nowpay_detail.setTextColor(Color.WHITE);
			btn_nowpay_detail.setText("收款完成");
			btn_nowpay_detail.setClickable(false);
			break;
		case 5:// 即将开始
			btn_nowpay_detail.setBackgroundColor(getResources().getColor(
					R.color.invest_can_not_txt));
			btn_nowpay_detail.setTextColor(Color.WHITE);
			// Shows the last five characters of starttime, the HH:mm tail of the MM月dd日 HH:mm form
			// parsed below.
			btn_nowpay_detail.setText("即将开始 "+detailResult.starttime.substring(detailResult.starttime.length()-5, detailResult.starttime.length()));
			btn_nowpay_detail.setClickable(false);
			// The pattern has no year, so the parsed date falls in 1970 and its year is replaced
			// with the current one from the device calendar; setYear takes the year minus 1900.
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			long currrentTime=System.currentTimeMillis();
			Date startdate; 
			// If parsing fails startTime stays 0, which is never after the current time, so the
			// else branch runs the one-time status check.
			long startTime=0;
			try {
				startdate = sdf.parse(detailResult.starttime);
				int nowYear=Calendar.getInstance().get(Calendar.YEAR);
				startdate.setYear(nowYear-1900);
				startTime=startdate.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// serverTimeOffset is added to the device clock to get server time. Example: a start
			// of 10:00:00 with server time 09:58:00 gives a delay of 120000 ms. Removing r first
			// keeps only one reload pending when refreshUi runs again.
			if(startTime>System.currentTimeMillis()+ServerTimeSyncer.serverTimeOffset){
				handler.removeCallbacks(r);
				handler.postDelayed(r,startTime-currrentTime-ServerTimeSyncer.serverTimeOffset);
				//需要移除重新postDelay
			}else{
				if(needsPlanCheck){
					needsPlanCheck=false;
					new PlanStatusLoadTask(context, true, false).execute();
				}
			}
			break;
		}
	}
	
	/**
	 * Quiet re-fetch of the same detail request, used once the start time has passed: onPreExecute
	 * is overridden without calling super so no loading state appears, and on success only the pay
	 * button is updated while the rest of the page stays as it was.
	 */
	class PlanStatusLoadTask extends LoadingTask<Void, Void, TermInvestmentDetailResult<BenefitPlan>> {

		public PlanStatusLoadTask(Context context, Boolean showProgress,
				Boolean cancelable) {
			super(context, showProgress, cancelable);
		}

		@Override
		protected TermInvestmentDetailResult<BenefitPlan> doInBackground(Void... arg0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("messagename", "TermInvestmentDetail");
			params.put("terminvestmentid", investmentId);
			try {
				// Replaces the shared detailResult, so later clicks, onActivityResult and
				// refreshUi read the re-fetched product.
				detailResult = ApiService.fetchRecords(params, "incomeinfo", BenefitPlan.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return detailResult;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(TermInvestmentDetailResult<BenefitPlan> result) {
			if (result != null && "100".equals(result.result)) {
				if (detailResult != null) {
					updatePayButton(detailResult.projectstatus);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onNoNetwork() {
			super.onNoNetwork();
		}
	}
}
