/*
 * Shows the detail page of one product, reading its id from the launching intent and reloading
 * everything on each resume or refresh. WorldGoldDetailTask fetches the product with its
 * benefit-plan and audit lists into the shared worldGoldDetail field, then loadInvestHistory
 * requests the first ten investment records. bindData copies both results into the views and
 * chooses which blocks, divider lines and button states to show. Three sections (benefit plan,
 * borrower, deposits history) open and close with translate animations that also shift the modules
 * below them. The pay button leads to login, or to an authentication check and then the payment
 * screen.
 */
package com.solvivo.txdai.activity.invest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import com.solvivo.txdai.adapter.InformationCheckAdapter;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.BenefitPlan;
import com.solvivo.txdai.entity.DualListResult;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.InformationAudit;
import com.solvivo.txdai.entity.InvestRecord;
import com.solvivo.txdai.entity.WorldGoldInfo;
import com.solvivo.txdai.manager.ExcuteAuthentionManager;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.MyGridView;
import com.solvivo.txdai.view.HoloCircularProgressBar;
import com.solvivo.txdai.view.LineArcForWorldGoldDetail;
import com.solvivo.txdai.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天下金详情页
 */
public class WorldGoldDetailActivity extends BaseActivity {
	/**
	 * Product detail shared by the task (which assigns it), bindData, onClick and
	 * onActivityResult; initData first sets it to an empty object so reads before the first fetch
	 * see no null.
	 */
	DualListResult<BenefitPlan, InformationAudit> worldGoldDetail;
	/**
	 * Investment history list; it stays null until it is assigned outside this class, and bindData
	 * swaps a null for an empty response.
	 */
	GenericListResponse<InvestRecord> depositsHistory;
	/**
	 * Image URLs split from the product's semicolon-separated imgurl; only the first three are
	 * shown.
	 */
	private String[] imageUrls;
	private DisplayImageOptions imageOptions;
	private ListViewForScrollView benefitListView;
	private BenefitPlanAdapter benefitAdapter;
	private List<InvestRecord> depositsList;
	private List<BenefitPlan> benefitList;
	private List<InformationAudit> checkInfoList;
	private ListViewForScrollView depositsListView;
	private DepositsHistoryAdapter depositsHistoryAdapter;
	private InformationCheckAdapter checkInfoAdapter;
	private TextView worldGoldIdText, yearRateText, tiexiText, durationText, investmentSumText, remainingSumText, incomeWayText, minInvestmentText,
			baseInvestTimeText, discountExplainText, periodsText, totalInterestText, discountInterestText, educationText, marriageText, workYearText,
			housingText, companyTypeText, inYearsText, departmentText, carText, borrowAmountText, payoffCountText, overdueAmountText, overdueCountText,
			borrowDetailText, daihuanMoneyText, depositEmptyText;
	private ImageView typeImage, typeOneImage, typeSecImage, benefitArrow, borrowerArrow, depositsArrow;
	private ObjectAnimator progressAnimator;
	private HoloCircularProgressBar progressBar;
	private RelativeLayout benefitPlanTitle, borrowerTitle, depositsTitle;
	LinearLayout benefitPlanContent, borrowerContent, depositsContent;
	private LineArcForWorldGoldDetail lineArcView;
	/**
	 * Animation timings in milliseconds. openOffset 0 starts an opening section at once, while
	 * closeOffset 100 delays the collapse of the other section by 100 ms.
	 */
	private int expandDuration = 400, collapseDuration = 400, openOffset = 0, closeOffset = 100;
	private LinearLayout discountInterestLayout, depositsListLayout, borrowerDetailLayout, checkInfoLayout, borrowDetailLayout;
	private Handler handler;
	private Button checkMoreButton, payButton;
	private RelativeLayout borrowerModule, depositsModule;
	private MyGridView checkInfoGridView;
	private View borrowerLine, checkLine;
	/**
	 * Funding progress in the 0..1 range, derived from the plan percentage in bindData and used by
	 * fadeOutLoading to drive the circular bar.
	 */
	private float progressRatio;
	/**
	 * The type and status codes are compared against the server strings borrowtype and
	 * worldgoldstatus. userToken is re-read on every resume and refresh, so a login made on
	 * another screen is picked up on return.
	 */
	private String userToken, worldGoldId, typeIndividual = "0", typeEnterprise = "1", statusSoldOut = "0", statusRepaying = "1", statusRepaid = "2";
	/**
	 * Kept so dismissLoadingDialog can close the dialog that checkAuthAndInvest opens while
	 * authentication runs.
	 */
	private Dialog loadingDialog;
	ExcuteAuthentionManager authManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up the views.
		setContentLayout(R.layout.activity_worldgold_detail, 3);
		// Sends an "investDetail" message and records an analytics event for opening this page,
		// before the views are set up.
		BackgroundRequests.postMessage("investDetail");
		AnalyticsUtil.trackEvent("天下金", "天下金详情页");
		// initData needs the view fields to attach adapters.
		initViews();
		initData();
		initListeners();
	}

	/** 获取界面控件 */
	private void initViews() {
		// Looks up every view once; all later methods use these fields, so this must run before
		// initData and bindData.
		borrowerLine = findViewById(R.id.borrower_detail_line);
		checkLine = findViewById(R.id.check_line);
		benefitListView = (ListViewForScrollView) findViewById(R.id.lv_benefit);
		checkInfoGridView = (MyGridView) findViewById(R.id.gv_info_check);
		depositsTitle = (RelativeLayout) findViewById(R.id.layout_deposits_history_title);
		depositsContent = (LinearLayout) findViewById(R.id.layout_deposits_history_content);
		depositsListLayout = (LinearLayout) findViewById(R.id.layout_deposits_history_list);
		depositsArrow = (ImageView) findViewById(R.id.iv_deposits_history_arrow);
		depositsListView = (ListViewForScrollView) findViewById(R.id.lv_deposits_history);
		// The embedded list and grid views are made non-focusable so they do not take focus inside
		// the scrolling page.
		benefitListView.setFocusable(false);
		depositsListView.setFocusable(false);
		checkInfoGridView.setFocusable(false);
		worldGoldIdText = (TextView) findViewById(R.id.tv_worldgoldid);
		typeImage = (ImageView) findViewById(R.id.iv_txj_type);
		typeOneImage = (ImageView) findViewById(R.id.iv_txj_type_one);
		typeSecImage = (ImageView) findViewById(R.id.iv_txj_type_sec);
		progressBar = (HoloCircularProgressBar) findViewById(R.id.pb_plan);
		yearRateText = (TextView) findViewById(R.id.tv_yearRate);
		tiexiText = (TextView) findViewById(R.id.tv_tiexi);
		durationText = (TextView) findViewById(R.id.tv_proposed_duration);
		investmentSumText = (TextView) findViewById(R.id.tv_investmentSum);
		remainingSumText = (TextView) findViewById(R.id.tv_remainingSum);
		incomeWayText = (TextView) findViewById(R.id.tv_incomeWay);
		minInvestmentText = (TextView) findViewById(R.id.tv_investmentMin);
		benefitPlanTitle = (RelativeLayout) findViewById(R.id.layout_benefit_plan_title);
		benefitPlanContent = (LinearLayout) findViewById(R.id.layout_benefit_plan_content);
		baseInvestTimeText = (TextView) findViewById(R.id.tv_base_invest_time);
		benefitArrow = (ImageView) findViewById(R.id.iv_benefit_plan_arrow);
		// The benefit arrow starts in the "open" state, matching the initial layout in which
		// bindData expands that section.
		benefitArrow.setImageResource(R.drawable.arrow_icon_bottom);
		discountInterestLayout = (LinearLayout) findViewById(R.id.layout_discountinterest);
		discountExplainText = (TextView) findViewById(R.id.tv_discountinterest_explain);
		periodsText = (TextView) findViewById(R.id.tv_number_periods);
		totalInterestText = (TextView) findViewById(R.id.tv_total_getinterest);
		discountInterestText = (TextView) findViewById(R.id.tv_discountinterest);
		borrowerTitle = (RelativeLayout) findViewById(R.id.layout_borrower_person_title);
		borrowerContent = (LinearLayout) findViewById(R.id.layout_borrower_person_content);
		borrowerArrow = (ImageView) findViewById(R.id.iv_borrower_person_arrow);
		educationText = (TextView) findViewById(R.id.tv_education_value);
		marriageText = (TextView) findViewById(R.id.tv_marriage_value);
		workYearText = (TextView) findViewById(R.id.tv_working_age);
		housingText = (TextView) findViewById(R.id.tv_housing_state);
		companyTypeText = (TextView) findViewById(R.id.tv_work_properties);
		inYearsText = (TextView) findViewById(R.id.tv_in_years_value);
		departmentText = (TextView) findViewById(R.id.tv_department_pos);
		carText = (TextView) findViewById(R.id.tv_is_buy_car);
		borrowAmountText = (TextView) findViewById(R.id.tv_borrowing_amount_value);
		payoffCountText = (TextView) findViewById(R.id.tv_payoff_number_value);
		overdueAmountText = (TextView) findViewById(R.id.tv_overdue_amount_value);
		overdueCountText = (TextView) findViewById(R.id.tv_overdue_number_value);
		daihuanMoneyText = (TextView) findViewById(R.id.tv_daihuan_money_value);
		checkMoreButton = (Button) findViewById(R.id.btn_check_more);
		borrowDetailText = (TextView) findViewById(R.id.tv_jiekuan_detail);
		borrowerDetailLayout = (LinearLayout) findViewById(R.id.ll_borrower_person_detail);
		borrowDetailLayout = (LinearLayout) findViewById(R.id.ll_borrow_detail);
		depositEmptyText = (TextView) findViewById(R.id.tv_deposit_history_txt);
		checkInfoLayout = (LinearLayout) findViewById(R.id.ll_check_info);
		payButton = (Button) findViewById(R.id.btn_nowpay_detail);
		borrowerModule = (RelativeLayout) findViewById(R.id.layout_module_borrower_person_detail);
		depositsModule = (RelativeLayout) findViewById(R.id.layout_module_deposits_history_list);
		lineArcView = (LineArcForWorldGoldDetail) findViewById(R.id.line_arc_cover);
	}

	private void initData() {
		// Creates the authentication helper used later by the pay button. Without an "investinfo"
		// extra, worldGoldId becomes an empty string and requests carry an empty id.
		authManager = new ExcuteAuthentionManager(this);
		Intent intent = getIntent();
		WorldGoldInfo investInfo = (WorldGoldInfo) intent.getSerializableExtra("investinfo");
		if (investInfo != null) {
			worldGoldId = investInfo.worldgoldid;
			showMessage(investInfo.title);
		} else {
			worldGoldId = "";
		}
		// Adapters are created once and attached here; bindData later hands them new item lists
		// through setItems instead of creating new adapters.
		worldGoldDetail = new DualListResult<BenefitPlan, InformationAudit>();
		benefitList = new ArrayList<BenefitPlan>();
		benefitAdapter = new BenefitPlanAdapter(context, benefitList);
		benefitListView.setAdapter(benefitAdapter);
		checkInfoAdapter = new InformationCheckAdapter(context, checkInfoList);
		checkInfoGridView.setAdapter(checkInfoAdapter);
		depositsHistoryAdapter = new DepositsHistoryAdapter(context, depositsList);
		depositsListView.setAdapter(depositsHistoryAdapter);
		// Image options shared by the three type icons: memory and disk caching, exact scaling and
		// RGB_565 bitmaps.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	private void initListeners() {
		// All clicks go to this activity's onClick, which dispatches by view id.
		checkMoreButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		benefitPlanTitle.setOnClickListener(this);
		borrowerTitle.setOnClickListener(this);
		depositsTitle.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detail is fetched again on every return to the page, so the funding figures and
		// button state reflect the latest server data.
		userToken = TxdaiApp.getInstance().getLoginInfoManager().getPassportId();
		new WorldGoldDetailTask(context, true, false).execute();
	}

	@Override
	public void refresh() {
		super.refresh();
		// Same reload as onResume; refresh is the hook the base activity exposes for a manual
		// reload.
		userToken = TxdaiApp.getInstance().getLoginInfoManager().getPassportId();
		new WorldGoldDetailTask(context, true, false).execute();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_nowpay_detail:
			// With no passport id, the user is sent to login with checkAuthor set; otherwise
			// authentication is checked before investing.
			if (StringUtils.isEmpty(userToken)) {
				Intent userIntent = new Intent(WorldGoldDetailActivity.this, CommomLoginActivity.class);
				userIntent.putExtra("checkAuthor", true);
				startPage(userIntent);
			} else {
				checkAuthAndInvest();
			}
			break;
		case R.id.layout_benefit_plan_title:
			// Accordion behaviour: opening one section collapses another that is visible, checked
			// in a fixed order, so only the first open section found is closed. The closing one
			// starts 100 ms later. These tests rely on content views being GONE once collapsed;
			// collapseSection only animates and leaves that to its listener.
			if (benefitPlanContent.getVisibility() == View.GONE) {
				if (borrowerContent.getVisibility() == View.VISIBLE) {
					expandBenefitPlan(openOffset);
					collapseBorrowerPerson(closeOffset);
				} else if (depositsContent.getVisibility() == View.VISIBLE) {
					expandBenefitPlan(openOffset);
					collapseDepositsHistory(closeOffset);
				} else {
					expandBenefitPlan(openOffset);
				}
			} else {
				collapseBenefitPlan(closeOffset);
			}
			break;
		case R.id.layout_borrower_person_title:
			if (borrowerContent.getVisibility() == View.GONE) {
				if (benefitPlanContent.getVisibility() == View.VISIBLE) {
					expandBorrowerPerson(openOffset);
					collapseBenefitPlan(closeOffset);
				} else if (depositsContent.getVisibility() == View.VISIBLE) {
					expandBorrowerPerson(openOffset);
					collapseDepositsHistory(closeOffset);
				} else {
					expandBorrowerPerson(openOffset);
				}
			} else {
				collapseBorrowerPerson(closeOffset);
			}
			break;
		case R.id.layout_deposits_history_title:
			if (depositsContent.getVisibility() == View.GONE) {
				if (benefitPlanContent.getVisibility() == View.VISIBLE) {
					expandDepositsHistory(openOffset);
					collapseBenefitPlan(closeOffset);
				} else if (borrowerContent.getVisibility() == View.VISIBLE) {
					expandDepositsHistory(openOffset);
					collapseBorrowerPerson(closeOffset);
				} else {
					expandDepositsHistory(openOffset);
				}
			} else {
				collapseDepositsHistory(closeOffset);
			}
			break;
		case R.id.btn_check_more:
			// Opens the full investment record list for this product; zc_wg 1 is passed to that
			// screen.
			Intent intentDetail = new Intent(this, InvestmentRecordListActivity.class);
			intentDetail.putExtra("id", worldGoldDetail.worldgoldid);
			intentDetail.putExtra("zc_wg", 1);
			startPage(intentDetail);
			break;
		default:
			break;
		}
	}

	/**
	 * 界面绑定数据
	 */
	final void bindData() {
		// Null lists from the server are replaced with empty ones, so the size checks below never
		// see null. A missing audit list also hides its block straight away.
		if (worldGoldDetail.getList1() == null) {
			benefitList = new ArrayList<BenefitPlan>();
		} else {
			benefitList = worldGoldDetail.getList1();
		}
		if (worldGoldDetail.getList2() == null) {
			checkInfoList = new ArrayList<InformationAudit>();
			checkInfoLayout.setVisibility(View.GONE);
		} else {
			checkInfoList = worldGoldDetail.getList2();
		}
		if (depositsHistory == null) {
			depositsHistory = new GenericListResponse<InvestRecord>();
		}
		if (depositsHistory.getList() == null || depositsHistory.getList().size() == 0) {
			checkMoreButton.setVisibility(View.INVISIBLE);
			depositEmptyText.setVisibility(View.VISIBLE);
		} else {
			checkMoreButton.setVisibility(View.VISIBLE);
			depositEmptyText.setVisibility(View.GONE);
		}
		benefitAdapter.setItems(benefitList);
		checkInfoAdapter.setItems(checkInfoList);
		depositsHistoryAdapter.setItems(depositsHistory.getList());
		worldGoldIdText.setText(worldGoldDetail.title);
		yearRateText.setText(StringUtils.formatPercent(worldGoldDetail.annualizedincome, 2));
		// A discount rate that is empty or formats to "0%" shows nothing; otherwise it is prefixed
		// with "+", e.g. an annual rate followed by "+1.5%".
		if (StringUtils.isEmpty(worldGoldDetail.discountrate) || "0%".equals(StringUtils.formatPercent(worldGoldDetail.discountrate, 2))) {
			tiexiText.setText("");
		} else {
			tiexiText.setText("+" + StringUtils.formatPercent(worldGoldDetail.discountrate, 2));
		}
		durationText.setText(worldGoldDetail.investmenthorizon);
		// The plan is a percentage string; for example "85" gives 0.85, which fadeOutLoading later
		// animates with its longest duration.
		progressRatio = StringUtils.toFloat(worldGoldDetail.plan) / 100.0F;
		baseInvestTimeText.setText(worldGoldDetail.baseinvesttime);
		investmentSumText.setText(worldGoldDetail.totalprojectcost);
		remainingSumText.setText(worldGoldDetail.surplusinvestmentmoney);
		incomeWayText.setText(worldGoldDetail.incometype);
		minInvestmentText.setText(worldGoldDetail.baseinvestmentmoney1);
		// The number of periods is the number of benefit-plan rows, e.g. 12 rows show "共 12 期".
		periodsText.setText("共 " + benefitList.size() + " 期");
		totalInterestText.setText(worldGoldDetail.totalinterest);
		// The server's HTML is normalised before Html.fromHtml. "</br>" becomes "<br/>", and
		// paragraph tags are dropped so no paragraph spacing is added. The "<br/></p>" pair must
		// be replaced before the lone "</p>" so that line breaks at the end of a paragraph
		// disappear too. A null borrowdetail is skipped here; its layout is hidden below.
		if (worldGoldDetail.borrowdetail != null) {
			borrowDetailText.setText(Html.fromHtml(worldGoldDetail.borrowdetail.trim().replace("</br>", "<br/>").replace("<p>", "").replace("<br/></p>", "")
					.replace("</p>", "")));
		}
		educationText.setText("教育程度：" + worldGoldDetail.educationalstatus);
		marriageText.setText("婚姻状况：" + worldGoldDetail.maritalstatus);
		workYearText.setText("工作年限：" + worldGoldDetail.workyear);
		housingText.setText(worldGoldDetail.housestatus);
		companyTypeText.setText(worldGoldDetail.companytype);
		inYearsText.setText(worldGoldDetail.liveyear);
		departmentText.setText("部门职位：" + worldGoldDetail.duty);
		carText.setText("是否购车：" + worldGoldDetail.hadcar);
		borrowAmountText.setText(worldGoldDetail.borrowmoney);
		payoffCountText.setText(worldGoldDetail.payoffcount);
		overdueAmountText.setText(worldGoldDetail.overduemoney);
		overdueCountText.setText(worldGoldDetail.overduecount);
		daihuanMoneyText.setText(worldGoldDetail.daihuanmoneyquantity);
		// Individual borrower ("0"): the personal block is hidden when both education and marriage
		// are empty. Its divider is shown only if an audit list or a borrowing description
		// follows. Enterprise ("1") always hides the personal block. Any other type leaves these
		// visibilities as they were.
		if (typeIndividual.equals(worldGoldDetail.borrowtype)) {
			if (StringUtils.isEmpty(worldGoldDetail.educationalstatus) && StringUtils.isEmpty(worldGoldDetail.maritalstatus)) {
				borrowerDetailLayout.setVisibility(View.GONE);
			} else {
				borrowerDetailLayout.setVisibility(View.VISIBLE);
				if (checkInfoList.size() == 0 && StringUtils.isEmpty(worldGoldDetail.borrowdetail)) {
					borrowerLine.setVisibility(View.GONE);
				} else {
					borrowerLine.setVisibility(View.VISIBLE);
				}
			}
			if (!StringUtils.isEmpty(worldGoldDetail.borrowdetail)) {
				borrowDetailLayout.setVisibility(View.VISIBLE);
			} else {
				borrowDetailLayout.setVisibility(View.GONE);
				// With no description, the divider under the personal block is hidden when
				// education is set and audit items exist.
				if (!StringUtils.isEmpty(worldGoldDetail.educationalstatus) && checkInfoList.size() != 0) {
					borrowerLine.setVisibility(View.GONE);
				}
			}
		} else if (typeEnterprise.equals(worldGoldDetail.borrowtype)) {
			borrowerDetailLayout.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(worldGoldDetail.borrowdetail)) {
				borrowDetailLayout.setVisibility(View.VISIBLE);
			} else {
				borrowDetailLayout.setVisibility(View.GONE);
				if (!StringUtils.isEmpty(worldGoldDetail.educationalstatus) && checkInfoList.size() != 0) {
					borrowerLine.setVisibility(View.GONE);
				}
			}
		}
		// The audit block's top divider is hidden when nothing is shown above it, that is when the
		// personal block is gone and there is no borrowing description.
		if (checkInfoList.size() == 0) {
			checkInfoLayout.setVisibility(View.GONE);
		} else {
			checkInfoLayout.setVisibility(View.VISIBLE);
			if (borrowerDetailLayout.getVisibility() == View.GONE && StringUtils.isEmpty(worldGoldDetail.borrowdetail)) {
				checkLine.setVisibility(View.GONE);
			} else {
				checkLine.setVisibility(View.VISIBLE);
			}

		}
		// The history request asks for one page of 10, so the "more" button stays only when a full
		// page came back; e.g. 7 records show the list but hide the button.
		if (depositsHistory.getList() == null || depositsHistory.getList().size() < 10) {
			checkMoreButton.setVisibility(View.GONE);
		}
		if (depositsHistory.getList() == null || depositsHistory.getList().size() == 0) {
			depositsListLayout.setVisibility(View.GONE);
		} else {
			depositsListLayout.setVisibility(View.VISIBLE);
		}
		// Status "0", "1" and "2" grey out the button, set its label and make it unclickable. Any
		// other status restores the red "invest now" button, which matters because bindData runs
		// again after each reload.
		if (statusSoldOut.equals(worldGoldDetail.worldgoldstatus)) {
			payButton.setBackgroundColor(getResources().getColor(R.color.invest_can_not_txt));
			payButton.setTextColor(Color.WHITE);
			payButton.setText("已售罄");
			payButton.setClickable(false);
		} else if (statusRepaying.equals(worldGoldDetail.worldgoldstatus)) {
			payButton.setBackgroundColor(getResources().getColor(R.color.invest_can_not_txt));
			payButton.setTextColor(Color.WHITE);
			payButton.setText("还款中");
			payButton.setClickable(false);
		} else if (statusRepaid.equals(worldGoldDetail.worldgoldstatus)) {
			payButton.setBackgroundColor(getResources().getColor(R.color.invest_can_not_txt));
			payButton.setTextColor(Color.WHITE);
			payButton.setText("还款完成");
			payButton.setClickable(false);
		} else {
			payButton.setBackgroundColor(getResources().getColor(R.color.base_header_red));
			payButton.setTextColor(Color.WHITE);
			payButton.setText("立即投资");
			payButton.setClickable(true);
		}
		// The initial open state (benefit plan open, the other two closed, no delay) is posted to
		// run after bindData returns. The measured heights read by expandSection and
		// collapseSection are 0 for views not yet measured. The null check stops a second post
		// while one is pending, and the runnable clears handler so a later bind posts again.
		if (handler == null) {
			handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					expandBenefitPlan(0);
					collapseBorrowerPerson(0);
					collapseDepositsHistory(0);
					handler = null;
				}
			});
		}
	}

	private void loadInvestHistory(boolean showLoading) {
		// Only the first page of 10 records is requested; the callback receives the records under
		// the "investmenthistoryinfo" key.
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "WorldGoldInvestmentHistoryList");
		params.put("WorldGoldId", worldGoldId);
		params.put("page", "1");
		params.put("pagesize", "10");
		requestList(params, InvestRecord.class, new WorldGoldDataCallback(this), showLoading, "investmenthistoryinfo");
	}

	/**
	 * 取消加载提示框
	 */
	final void dismissLoadingDialog() {
		// Safe to call at any time: it does nothing when no dialog was opened or it is already
		// closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void checkAuthAndInvest() {
		// The dialog is stored before the check starts, so the callback can close it through
		// dismissLoadingDialog.
		loadingDialog = CommonUtils.showLoadingDialogWithText(this, "正在加载数据");
		authManager.checkAuthentication(null, true, new WorldGoldAuthCallback(this));
	}

	private class WorldGoldDetailTask extends LoadingTask<Void, Void, DualListResult<BenefitPlan, InformationAudit>> {

		public WorldGoldDetailTask(Context context, Boolean isDialog, Boolean fromTop) {
			super(context, isDialog, fromTop);
		}

		/**
		 * 请求前
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingState();
		}

		@Override
		protected void onPostExecute(DualListResult<BenefitPlan, InformationAudit> result) {
			super.onPostExecute(result);
			if (result == null) {// 无数据
				fadeInContent();
			} else if ("100".equals(result.result)) {
				// Runs only for result code "100". Because doInBackground returns the field
				// itself, worldGoldDetail here is the same object as result.
				if (worldGoldDetail != null) {
					// An empty or "0" discount interest hides both the amount and its explanation.
					// Otherwise a trailing "元" is removed because the layout supplies the unit,
					// e.g. "12.50元" is shown as "12.50"; the field itself is changed.
					if (StringUtils.isEmpty(worldGoldDetail.discountinterest) || worldGoldDetail.discountinterest.equals("0")) {
						discountInterestLayout.setVisibility(View.GONE);
						discountExplainText.setVisibility(View.GONE);
					} else {
						discountInterestLayout.setVisibility(View.VISIBLE);
						if (worldGoldDetail.discountinterest.endsWith("元")) {
							worldGoldDetail.discountinterest = worldGoldDetail.discountinterest.substring(0, worldGoldDetail.discountinterest.length() - 1);
						}
						discountInterestText.setText(worldGoldDetail.discountinterest);
						discountExplainText.setVisibility(View.VISIBLE);
						discountExplainText.setText(worldGoldDetail.discountexplain);
					}
				}
				if (!StringUtils.isEmpty(worldGoldDetail.imgurl)) {
					imageUrls = worldGoldDetail.imgurl.split(";");
					// Only "1" turns on the reward text of the arc cover; other values leave it as
					// it is.
					if (worldGoldDetail.isshowjiang.equals("1")) {// 有奖
						lineArcView.setTextShow(true);
					}
					// One to three URLs fill that many icons in order; any other count shows none,
					// and icons set visible earlier are not hidden again.
					switch (imageUrls.length) {
					case 1:
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrls[0], typeImage, imageOptions);
						typeImage.setVisibility(View.VISIBLE);
						break;
					case 2:
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrls[0], typeImage, imageOptions);
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrls[1], typeOneImage, imageOptions);
						typeImage.setVisibility(View.VISIBLE);
						typeOneImage.setVisibility(View.VISIBLE);
						break;
					case 3:
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrls[0], typeImage, imageOptions);
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrls[1], typeOneImage, imageOptions);
						TxdaiApp.getInstance().imageLoader.displayImage(imageUrls[2], typeSecImage, imageOptions);
						typeImage.setVisibility(View.VISIBLE);
						typeOneImage.setVisibility(View.VISIBLE);
						typeSecImage.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
				// The history is loaded only after a successful detail fetch, without a second
				// loading dialog.
				loadInvestHistory(false);
			} else {
				// For a non-"100" result, the loading state is ended and the server message is
				// shown.
				fadeOutLoading();
				showToast(result.message);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Cancellation and no network both reveal the content area without new data.
			fadeInContent();
		}

		@Override
		protected void onNoNetwork() {
			super.onNoNetwork();
			fadeInContent();
		}

		@Override
		protected DualListResult<BenefitPlan, InformationAudit> doInBackground(Void... params) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("messagename", "WorldGoldDetail");
			data.put("worldgoldid", worldGoldId);
			try {
				// If the fetch throws, the field keeps its previous value (the empty object from
				// initData on first load), and that value is returned.
				worldGoldDetail = ApiService.fetchPair(data, "incomeinfo", "auditinfo", BenefitPlan.class, InformationAudit.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return worldGoldDetail;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1011 with result 1012 opens the payment screen (type 0) with this product's id
		// and minimum investment; other results go only to the base class.
		if (requestCode == 1011 && resultCode == 1012) {
			Intent intent = new Intent(this, NowPayInvestmentActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("id", worldGoldDetail.worldgoldid);
			intent.putExtra("baseinvestmentmoney", worldGoldDetail.baseinvestmentmoney1);
			startPage(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置圆弧百分比
	 * 
	 * @param progressBar
	 * @param l
	 * @param progress
	 * @param duration
	 */
	private void animateProgress(HoloCircularProgressBar progressBar, Animator.AnimatorListener l, float progress, int duration) {
		// With a single target value, the animator starts from the bar's current progress, which
		// fadeOutLoading has just reset to 0. The class listener is added before the optional
		// caller listener, and an update listener is attached before start.
		progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", new float[] { progress });
		progressAnimator.setDuration(duration);
		progressAnimator.addListener(new WorldGoldProgressAnimatorListener(this, progressBar, progress));

		if (l != null) {
			progressAnimator.addListener(l);
		}
		progressAnimator.reverse();
		progressAnimator.addUpdateListener(new WorldGoldProgressUpdateListener(this, progressBar));
		progressAnimator.start();
	}

	@Override
	public void fadeOutLoading() {
		super.fadeOutLoading();
		// Any running animation is cancelled first so two animators never drive the bar at once;
		// the bar is then reset to 0.
		if (progressAnimator != null) {
			progressAnimator.cancel();
		}
		progressBar.setProgress(0);
		// The flag is set only when progress is exactly full, i.e. a plan of "100".
		if (progressRatio == 1.0) {
			progressBar.setFlag(true);
		} else {
			progressBar.setFlag(false);
		}
		// Higher progress gets longer animations: 0.85 takes 1600 ms, 0.6 takes 1200 ms and 0.3
		// takes 800 ms.
		if (progressRatio >= 0.75f) {
			animateProgress(progressBar, null, progressRatio, 1600);
		} else if (progressRatio >= 0.5f) {
			animateProgress(progressBar, null, progressRatio, 1200);
		} else {
			animateProgress(progressBar, null, progressRatio, 800);
		}
	}

	/**
	 * 展开
	 * 
	 * @param moduleIcon
	 * @param listener
	 * @param module
	 * @param startOffset
	 */
	private void expandSection(ImageView moduleIcon, Animation.AnimationListener listener, LinearLayout module, long startOffset, RelativeLayout... modules) {
		if (moduleIcon != null) {
			moduleIcon.setImageResource(R.drawable.arrow_icon_bottom);
		}
		if (module != null) {
			// The content is made visible first, then slides down from minus its measured height
			// to its place. setFillAfter keeps it at the final position.
			module.setVisibility(View.VISIBLE);
			int offset = module.getMeasuredHeight();
			TranslateAnimation translate = new TranslateAnimation(0, 0, -offset, 0);
			translate.setDuration(expandDuration);
			if (listener != null) {
				translate.setAnimationListener(listener);
			}
			translate.setFillAfter(true);
			if (startOffset > 0) {
				translate.setStartOffset(startOffset);
			}
			module.startAnimation(translate);
			if (modules != null) {
				// Each module below gets the same slide, so those modules move down together with
				// the opening content instead of jumping.
				for (RelativeLayout layout : modules) {
					TranslateAnimation translateItem = new TranslateAnimation(0, 0, -offset, 0);
					translateItem.setDuration(expandDuration);
					translateItem.setFillEnabled(true);
					if (startOffset > 0) {
						translateItem.setStartOffset(startOffset);
					}
					layout.startAnimation(translateItem);
				}
			}
		}
	}

	/**
	 * 收起
	 * 
	 * @param moduleIcon
	 * @param listener
	 * @param module
	 * @param startOffset
	 */
	private void collapseSection(ImageView moduleIcon, Animation.AnimationListener listener, LinearLayout module, long startOffset, RelativeLayout... layout) {
		if (moduleIcon != null) {
			moduleIcon.setImageResource(R.drawable.arrow_icon_right);
		}
		if (module != null) {
			// The content slides up by its own height while the modules below slide up by the same
			// amount. Visibility is not changed here; the listener passed in handles the end of
			// the animation.
			int offset = module.getMeasuredHeight();
			TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -offset);
			translate.setDuration(collapseDuration);
			translate.setFillEnabled(true);
			if (listener != null) {
				translate.setAnimationListener(listener);
			}
			for (RelativeLayout relative : layout) {
				TranslateAnimation translateItem = new TranslateAnimation(0, 0, 0, -offset);
				translateItem.setDuration(collapseDuration);
				translateItem.setFillEnabled(true);
				if (startOffset > 0) {
					translateItem.setStartOffset(startOffset);
				}
				relative.startAnimation(translateItem);
			}
			if (startOffset > 0) {
				translate.setStartOffset(startOffset);
			}
			module.startAnimation(translate);
		}
	}

	private void expandBenefitPlan(long startOffset) {
		// Opening the benefit plan shifts both lower modules, the borrower section shifts only the
		// deposits module, and the deposits section, being last, shifts none.
		expandSection(benefitArrow, null, benefitPlanContent, startOffset, borrowerModule, depositsModule);
	}

	private void collapseBenefitPlan(long startOffset) {
		// Each collapse passes its own hide listener, so what happens when that section finishes
		// closing is handled per section.
		collapseSection(benefitArrow, new WorldGoldBenefitPlanHideAnimationListener(this), benefitPlanContent, startOffset, borrowerModule, depositsModule);
	}

	private void expandBorrowerPerson(long startOffset) {
		expandSection(borrowerArrow, null, borrowerContent, startOffset, depositsModule);
	}

	private void collapseBorrowerPerson(long startOffset) {
		collapseSection(borrowerArrow, new WorldGoldBorrowerHideAnimationListener(this), borrowerContent, startOffset, depositsModule);
	}

	private void expandDepositsHistory(long startOffset) {
		expandSection(depositsArrow, null, depositsContent, startOffset);
	}

	private void collapseDepositsHistory(long startOffset) {
		collapseSection(depositsArrow, new WorldGoldDepositsHideAnimationListener(this), depositsContent, startOffset);
	}
}
