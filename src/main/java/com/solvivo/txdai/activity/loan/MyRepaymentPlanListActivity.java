/*
 * Shows the repayment schedule of one loan. The application id, loan use and phone from the intent
 * drive a RepayPlanListTask, whose successful reply fills the header fields and the list and
 * enables the prepayment action. The header's right action opens PrepaymentActivity with the same
 * three extras, but only after such a reply; refresh runs the request again.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.loan.RepaymentPlanAdapter;
import com.solvivo.txdai.entity.loan.LoanDetailPage;
import com.solvivo.txdai.entity.loan.OverdueRepayment;
import com.solvivo.txdai.api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 还款计划列表
 */
public class MyRepaymentPlanListActivity extends BaseActivity {

	private TextView titleText;// 标题
	private TextView borrowNumberText;// 借款编号
	private TextView loanTotalText;// 借款总额
	private TextView loanHouseText;// 贷款楼盘
	private TextView loanMonthsText;// 借款期限
	private TextView factPayText;// 实际已还
	private TextView leavePayText;// 剩余待还
	private ListView listView;
	private LinearLayout payGroup;

	private ArrayList<OverdueRepayment> planItems;
	private com.solvivo.txdai.adapter.loan.RepaymentPlanAdapter planAdapter;

	private String applyId;
	private String loanUse;
	private String userPhone;
	
	/**
	 * Set only by a "100" reply, so the header action does nothing until the plan has loaded.
	 */
	private boolean canPrepay = false;

	@Override
	protected void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
		setContentLayout(R.layout.activity_my_repayment_plan,3);
		showNotice("", "");
		// The task starts before bindViews. onPostExecute runs on the main thread only after
		// onCreate returns, so the views are bound by then.
		readIntentAndLoad();
		bindViews();
	}
	
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		borrowNumberText = (TextView) findViewById(R.id.tv_borrow_number);
		loanTotalText = (TextView) findViewById(R.id.tv_loan_total);
		loanHouseText = (TextView) findViewById(R.id.tv_loan_house);
		loanMonthsText = (TextView) findViewById(R.id.tv_loan_months);
		factPayText = (TextView) findViewById(R.id.tv_loan_fact_pay);
		leavePayText = (TextView) findViewById(R.id.tv_loan_leave_pay);
		payGroup = (LinearLayout) findViewById(R.id.ll_loan_pay_group);
		listView = (ListView) findViewById(R.id.lv);
	}

	private void readIntentAndLoad() {
		Intent intent = getIntent();
		applyId = intent.getStringExtra("ApplyId");
		loanUse = intent.getStringExtra("LoanUse");
		userPhone = intent.getStringExtra("UserPhone");
		new RepayPlanListTask().execute();
	}

	@Override
	protected void onHeaderRightClick() {
		if (canPrepay) {
			Intent intent = new Intent(this, PrepaymentActivity.class);
			intent.putExtra("ApplyId", applyId);
			intent.putExtra("LoanUse", loanUse);
			intent.putExtra("UserPhone", userPhone);
			startPage(intent);
		}
	}
	
	@Override
	public void refresh() {
		super.refresh();
		// Each refresh starts a new task, and a successful reply builds a new adapter.
		new RepayPlanListTask().execute();
	}

	/**
	 * 还款计划列表
	 * 
	 */
	class RepayPlanListTask extends
			AsyncTask<Void, Void, LoanDetailPage<OverdueRepayment>> {

		@Override
		protected void onPreExecute() {
			showLoadingState();
			super.onPreExecute();
		}

		@Override
		protected LoanDetailPage<OverdueRepayment> doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "GetRepayPlanInfo");
			map.put("urltype", "iapp");
			map.put("Uid", app.userId);
			map.put("UserPhone", userPhone);
			map.put("LoanUse", loanUse);
			map.put("ApplyId", applyId);

			LoanDetailPage<OverdueRepayment> planList = null;
			try {
				planList = ApiService.fetchSection(map, "repayplanout",
						OverdueRepayment.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return planList;
		}

		@Override
		protected void onPostExecute(
				LoanDetailPage<OverdueRepayment> planList) {
			super.onPostExecute(planList);
			// A null result means the request threw; the content is faded in and canPrepay stays
			// unchanged.
			if (planList == null) {
				fadeInContent();
			} else if (planList != null) {
				if ("100".equals(planList.result)) {
					fadeOutLoading();
					canPrepay = true;
					// The reply's list becomes the adapter's data, and a new adapter replaces the
					// old one on each success.
					planItems = planList.list;
					planAdapter = new RepaymentPlanAdapter(
							context, planItems);
					listView.setAdapter(planAdapter);
					planAdapter.notifyDataSetChanged();
					planAdapter.notifyDataSetInvalidated();

					titleText.setText(planList.loanuse);
					loanHouseText.setText(planList.loupanname);
					borrowNumberText.setText(planList.applyid + "");
					loanTotalText.setText(planList.loanmoney + "");
					loanMonthsText.setText(planList.loanmonth + "");

					// The paid-so-far line is shown only for loan use "1"; every other use hides
					// the whole group.
					if ("1".equals(planList.loanusenum)) {
						factPayText.setText(planList.paytotal + "");
						payGroup.setVisibility(View.VISIBLE);
					} else {
						payGroup.setVisibility(View.GONE);
					}
					
					leavePayText.setText(planList.leavetotal + "");
				} else if ("102".equals(planList.result)) {
					showToast(planList.message);
				}
			}
		}
	}

}
