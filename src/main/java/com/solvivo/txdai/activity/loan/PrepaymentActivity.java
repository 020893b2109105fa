/*
 * Shows prepayment details for one loan. onCreate binds the views and reads ApplyId, LoanUse and
 * UserPhone from the intent. It then starts a GetAdvanceRepayInfo request, whose LoanManagerInfo
 * reply goes to PrepaymentDataCallback, and attaches the click listener to the rb_interest button;
 * refresh repeats the request.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.loan.LoanManagerInfo;

import java.util.HashMap;

/**
 * 提前还款
 */
public class PrepaymentActivity extends BaseActivity {

	/**
	 * Package-private, so other classes in this package can reach these views and values.
	 */
	TextView planTitleText;// 标题
	TextView planNumberText;// 借款编号
	TextView loanTotalText;// 借款总额
	TextView loanMonthText;// 借款期限
	TextView prepayExtraText;
	TextView rule1Text;
	TextView nameText;// 名字
	TextView telText;// 电话
	Button interestButton;

	String userPhone;
	String applyId;
	String loanUse;
	String prepayAmount = "";

	/**
	 * Built when the activity object is constructed, before onCreate, with this activity passed
	 * in.
	 */
	View.OnClickListener clickListener = new PrepaymentInterestClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
		setContentLayout(R.layout.activity_prepayment,3);
		showMessage("");
		initViews();
	}
	
	private void initViews(){
		planTitleText = (TextView) findViewById(R.id.tv_repayment_plan_title);
		planNumberText = (TextView) findViewById(R.id.tv_repayment_plan_number);
		loanTotalText = (TextView) findViewById(R.id.tv_loan_total);
		loanMonthText = (TextView) findViewById(R.id.tv_loan_month);
		prepayExtraText = (TextView) findViewById(R.id.tv_prepayment_extre);
		rule1Text = (TextView) findViewById(R.id.tv_rule1);
		nameText = (TextView) findViewById(R.id.tv_name);
		telText = (TextView) findViewById(R.id.tv_tel);
		interestButton = (Button) findViewById(R.id.rb_interest);
		// The views are bound before the request starts, so they exist whenever its callback runs.
		readIntent();
		setListeners();
	}

	private void setListeners() {
		interestButton.setOnClickListener(clickListener);
	}

	private void readIntent() {
		Intent intent = getIntent();
		applyId = intent.getStringExtra("ApplyId");
		loanUse = intent.getStringExtra("LoanUse");
		userPhone = intent.getStringExtra("UserPhone");
		loadRepayInfo(false);
	}

	private void loadRepayInfo(boolean more){
		// The loading state is shown before every request, including those from refresh.
		showLoadingState();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "GetAdvanceRepayInfo");
		map.put("urltype", "iapp");
		map.put("Uid", app.userId);
		map.put("UserPhone", userPhone);
		map.put("ApplyId", applyId);
		map.put("LoanUse", loanUse);
		// more is passed through unchanged; both callers pass false.
		requestData(map, LoanManagerInfo.class, new PrepaymentDataCallback(this),
				more);
	}

	@Override
	public void refresh() {
		super.refresh();
		loadRepayInfo(false);
	}
}
