/*
 * Shows one repayment-plan page per loan in a swipeable pager, with dots marking the current page.
 * The loan list from the intent becomes loanItems, which drive both the pages built in
 * refreshViews and a chain of CurrentRepayPlanTask requests. Each successful reply is stored in
 * repayResults and starts the request for the next loan. After the last reply, fillRepaymentPages
 * hands each result to the page at the same index, while a failed reply stops the chain.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.loan.MyRepaymentPagerAdapter;
import com.solvivo.txdai.entity.loan.FourStrings;
import com.solvivo.txdai.entity.loan.LoanApplyStatus;
import com.solvivo.txdai.entity.loan.RepayRecord;
import com.solvivo.txdai.entity.loan.RepaymentSchedule;
import com.solvivo.txdai.api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的还款计划activity
 */
public class MyRepaymentActivity extends BaseActivity{

	private ViewPager viewPager;
	ArrayList<View> pageViews;
	private MyRepaymentPagerAdapter pagerAdapter;
	private LinearLayout switchLayout;// 点组
	private LinearLayout noRecordLayout;// 没有申请记录
	private TextView imageNumText;// 显示multi图片序号
	private CurrentRepayPlanTask repayPlanTask;

	private int selectedIndex = 100;
	/**
	 * Index of the dot shown as selected; selectDot re-enables it when the page changes.
	 */
	private int previousIndex = 0;
	int pageIndex = 0;
	private ArrayList<RepaymentSchedule<RepayRecord>> repayResults = new ArrayList<RepaymentSchedule<RepayRecord>>();//还款记录
	private String userPhone = "";
	private ArrayList<FourStrings> loanItems = new ArrayList<FourStrings>();//借款id，借款类型，用户手机号和uid
	private int currentLoanPosition = 0;//当前请求的借款条目
	private int screenWidth;//屏幕的宽度
	private String uid;//用户uid
	private ArrayList<LoanApplyStatus> loanList = new ArrayList<LoanApplyStatus>();

	/**
	 * Guards refresh against starting a second request chain; it is cleared when a request fails
	 * or returns an error code.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_repayment,3);
		showMessage("");
		userPhone = getIntent().getStringExtra("UserPhone");
		loanList = (ArrayList<LoanApplyStatus>) getIntent().getSerializableExtra("list");
		uid = app.userId;
		// A missing or empty list goes straight to the no-record view without any request.
		if (loanList != null && loanList.size() != 0) {
			showLoadingState();
			// Order matters: loanItems must exist before refreshViews builds one page per item,
			// and refreshViews binds viewPager before initPager uses it.
			buildLoanItems();
			refreshViews(false);
			initPager();
			// The chain starts at currentLoanPosition, 0 here; later loans are requested from
			// onPostExecute.
			if (loanItems.size()>0) {
				FourStrings loanItem = loanItems.get(currentLoanPosition);
				repayPlanTask = new CurrentRepayPlanTask(context, loanItem);
				repayPlanTask.execute();
			}
		}else{
			hideLoadingState();
			refreshViews(true);
		}
	}

	private void setupPager() {
		// A new adapter is made only while the pager has no child views; otherwise the existing
		// pagerAdapter is set again.
		if (viewPager.getChildCount()<=0) {
			pagerAdapter = new MyRepaymentPagerAdapter(pageViews);
		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyRepaymentPageChangeListener(this));
		viewPager.setCurrentItem(0);
	}

	/**
	 * 初始化viewpager
	 */
	private void initPager() {
		setupPager();// 创建设置默认对象

	}


	/**
	 * 刷新view
	 * 
	 * @param hasNoRecord 是否没有记录
	 */
	private void refreshViews(boolean hasNoRecord) {
		viewPager = (ViewPager)findViewById( R.id.center_body_view_pager);
		switchLayout = (LinearLayout)findViewById(R.id.ll_imgswitch);
		noRecordLayout = (LinearLayout)findViewById(R.id.ll_no_record);
		imageNumText = (TextView)findViewById(R.id.ll_imgtextnum);
			if (!hasNoRecord) {//显示有记录界面
				noRecordLayout.setVisibility(View.GONE);
				switchLayout.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.VISIBLE);
				imageNumText.setVisibility(View.GONE);
				pageViews = new ArrayList<View>();
							for (int i = 0; i < loanItems.size(); i++) {
								FourStrings loanItem = loanItems.get(i);
								// Type "1" gets a RepaymentPartTwoView and types "2" to "7" a
								// RepaymentPartOneView; an item with any other type gets no page.
								if ("1".equals(loanItem.second)) {
									RepaymentPartTwoView partTwoView = new RepaymentPartTwoView(this, loanItem);
									pageViews.add(partTwoView);
								}else if ("3".equals(loanItem.second)||"6".equals(loanItem.second)||"5".equals(loanItem.second)||"2".equals(loanItem.second)||"4".equals(loanItem.second)||"7".equals(loanItem.second)) {
									RepaymentPartOneView partOneView = new RepaymentPartOneView(this, loanItem);
									pageViews.add(partOneView);
								}
							}
						// Must be read before addDots, which picks the dot spacing from it.
						screenWidth = getWindowManager().getDefaultDisplay().getWidth();
						if (pageViews.size() > 0) {//显示滑动点的个数
							// With a single page the dot row is INVISIBLE, so it keeps its space
							// in the layout.
							if (pageViews.size() == 1) {
								switchLayout.setVisibility(View.INVISIBLE);
							}
							addDots(pageViews.size());
						}
			}else{//显示没有记录的界面
				noRecordLayout.setVisibility(View.VISIBLE);
				switchLayout.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				imageNumText.setVisibility(View.GONE);
			}
	}

	/**
	 * 添加点 个数和view页数一致
	 * 
	 * @param number
	 */
	private void addDots(int number) {
		switchLayout.removeAllViews();
		for (int i = 0; i < number; i++) {
			ImageView imageview = new ImageView(this);
			imageview.setImageResource(R.drawable.iv_myrepayment_dot);
			imageview.setEnabled(true);
			imageview.setTag("" + i);
			// Right padding is 10 px on screens up to 480 px wide and 15 px on wider ones.
			if (screenWidth <= 480) {
				imageview.setPadding(0, 0, 10, 0);
			} else {
				imageview.setPadding(0, 0, 15, 0);
			}
			switchLayout.addView(imageview);
		}
		// A disabled dot marks the current page; number must be above 0 because child 0 is used
		// here.
		selectedIndex = 0;
		switchLayout.getChildAt(selectedIndex).setEnabled(false);
		previousIndex = selectedIndex;
	}

	/**
	 * 滑动切-设置点
	 * 
	 * @param position
	 */
	final void selectDot(int position) {
		// Positions outside 0 to pageViews.size() - 1 are ignored, for example 3 with three pages.
		if (position < 0 || position > pageViews.size() - 1) {
			return;
		}

		if (switchLayout != null) {
			if (switchLayout.getChildAt(position) != null) {
				switchLayout.getChildAt(position).setEnabled(false);
			} else {
				Log.e("ll_imgswitch", "position null");
			}

			// previousIndex only moves when the old dot exists, so a missing dot leaves the last
			// good index.
			if (switchLayout.getChildAt(previousIndex) != null) {
				switchLayout.getChildAt(previousIndex).setEnabled(true);
				previousIndex = position;
			} else {
				Log.e("ll_imgswitch", "preIndex null");
			}
		} else {
			Log.e("ll_imgswitch", "null");
		}
	}
	
	private void buildLoanItems(){
		// first holds the application id, second the loan-use number, third the phone and fourth
		// the uid, so uid must be set before this runs.
		for (LoanApplyStatus loanStatus : loanList) {
			FourStrings loanItem = new FourStrings();
			loanItem.fourth = uid;
			loanItem.third = userPhone;
			loanItem.first = loanStatus.applyid;
			loanItem.second = loanStatus.loanusenum;
			loanItems.add(loanItem);
		}
	}
	
	@Override
	public void refresh() {
		super.refresh();
		// The flag is set before the request, so a second refresh during loading does nothing.
		if (!loading) {
			loading = true;
			if (loanItems.size() > 0) {
				FourStrings loanItem = loanItems.get(currentLoanPosition);
				repayPlanTask = new CurrentRepayPlanTask(context, loanItem);
				repayPlanTask.execute();
			}
		}
	}
	
	
	/**
	 * 获取当前还款计划，依次请求每个借款
	 *
	 */
	class CurrentRepayPlanTask extends AsyncTask<Void, Void, RepaymentSchedule<RepayRecord>>{

		
		private FourStrings loanItem;
		
		public CurrentRepayPlanTask(Context context,FourStrings loanItem) {
			this.loanItem = loanItem;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected RepaymentSchedule<RepayRecord> doInBackground(Void... params) {
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "GetMyRepayPlanInfo");
			map.put("ApplyId", loanItem.first);
			map.put("urltype", "iapp");
			map.put("LoanUse", loanItem.second);
			map.put("UserPhone", loanItem.third);
			map.put("Uid", loanItem.fourth);
			RepaymentSchedule<RepayRecord> repaymentSchedule = null;
			try {
				repaymentSchedule = ApiService.fetchTuple(map, "currentrepayplaninfo", RepayRecord.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return repaymentSchedule;
		}
		
		@Override
		protected void onPostExecute(RepaymentSchedule<RepayRecord> result) {
			super.onPostExecute(result);
			if (result == null) {
				fadeInContent();
				loading = false;
			}else{
				// "100" is the only success code; any other shows the server message and ends the
				// chain.
				if (!"100".equals(result.result)) {
					showToast(result.message);
					fadeInContent();
					loading = false;
				}else if ("100".equals(result.result)) {
					// Example with three loans: positions 0 and 1 store their result and request
					// the next one. At 2, which equals size - 1, the result is stored and the
					// pages are filled.
					if (currentLoanPosition == loanItems.size()-1) {//请求数据最后一个借款
						// The type and id are stamped on the result so fillRepaymentPages can
						// choose the page class.
						result.type = loanItem.second;
						result.applyid = loanItem.first;
						repayResults.add(result);
						fadeOutLoading();
						fillRepaymentPages();
					}else{//还有其他借款需要请求
						result.type = loanItem.second;
						result.applyid = loanItem.first;
						repayResults.add(result);
						currentLoanPosition++;
						FourStrings nextLoanItem = loanItems.get(currentLoanPosition);
						
						repayPlanTask = new CurrentRepayPlanTask(context, nextLoanItem);
						repayPlanTask.execute();
					}
				}
			}
		}
		
	}
	
	public void fillRepaymentPages(){
		// Pairs the i-th result with the i-th page, so both lists must follow loanItems order; the
		// cast follows the same type rule as refreshViews.
		for (int i = 0; i < repayResults.size(); i++) {
			RepaymentSchedule<RepayRecord> repaymentSchedule = repayResults.get(i);
			String loanUseType = repaymentSchedule.type;
			if ("1".equals(loanUseType)) {
				RepaymentPartTwoView partTwoView = (RepaymentPartTwoView)pageViews.get(i);
				partTwoView.fillData(repaymentSchedule);
			}else if ("3".equals(loanUseType)||"5".equals(loanUseType)||"6".equals(loanUseType)||"2".equals(loanUseType)||"4".equals(loanUseType)||"7".equals(loanUseType)) {
				RepaymentPartOneView partOneView = (RepaymentPartOneView)pageViews.get(i);
				partOneView.fillData(repaymentSchedule);
			}
		}
	}

}
