/*
 * Lets the user choose one of six loan uses, showing the choice by turning that row's name red and
 * making its check view visible. onCreate finds the views, attaches one shared click listener to
 * all six rows, then reads the "type" extra and marks that use through selectUse. selectUse always
 * resets all six rows before highlighting the one matching the code, so at most one row looks
 * selected at a time.
 */
package com.solvivo.txdai.activity.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;

/**
 * 选择借款用途
 */
public class LoanTypeSelectActivity extends BaseActivity {

	/**
	 * The six use codes run from 1 to 6 in row order: new-house down payment 1, second-hand down
	 * payment 2, mortgage 3, business 4, redeem 5, tail payment 6.
	 */
	private static final int USE_NEW_DOWN_PAYMENT = 1;
	private static final int USE_OLD_DOWN_PAYMENT = USE_NEW_DOWN_PAYMENT + 1;
	private static final int USE_MORTGAGE = USE_OLD_DOWN_PAYMENT + 1;
	private static final int USE_BUSINESS = USE_MORTGAGE + 1;
	private static final int USE_REDEEM = USE_BUSINESS + 1;
	private static final int USE_TAIL = USE_REDEEM + 1;
	
	/** 新房首付 */
	private RelativeLayout newDownPaymentLayout;
	private TextView newDownPaymentName;
	private TextView newDownPaymentChoose;
	/** 二手房首付 */
	private RelativeLayout oldDownPaymentLayout;
	private TextView oldDownPaymentName;
	private TextView oldDownPaymentChoose;
	/** 按揭 */
	private RelativeLayout mortgageLayout;
	private TextView mortgageName;
	private TextView mortgageChoose;
	/** 经营 */
	private RelativeLayout businessLayout;
	private TextView businessName;
	private TextView businessChoose;
	/** 赎楼 */
	private RelativeLayout redeemLayout;
	private TextView redeemName;
	private TextView redeemChoose;
	/** 尾款 */
	private RelativeLayout tailLayout;
	private TextView tailName;
	private TextView tailChoose;
	/**
	 * Starts at 1 and is overwritten in onCreate by the "type" extra.
	 */
	int selectedType = 1;

	/**
	 * One listener, built with this activity, is shared by all six row layouts.
	 */
	private View.OnClickListener clickListener = new LoanTypeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_loan_use, 1);
		showMessage("贷款用途");
		initViews();
		bindListeners();
		// This runs after initViews because selectUse touches views found there. A missing
		// extra selects 1.
		selectedType = getIntent().getIntExtra("type", 1);
		selectUse(selectedType);
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		// Each use has a row layout, a name view and a check view, and the three views found for
		// each use are kept in matching fields.
		newDownPaymentLayout = (RelativeLayout) findViewById(R.id.rl_applyuse_newdownpayment);
		newDownPaymentName = (TextView) findViewById(R.id.tv_newdownpayment_name);
		newDownPaymentChoose = (TextView) findViewById(R.id.tv_newdownpayment_choose);
		oldDownPaymentLayout = (RelativeLayout) findViewById(R.id.rl_applyuse_olddownpayment);
		oldDownPaymentName = (TextView) findViewById(R.id.tv_olddownpayment_name);
		oldDownPaymentChoose = (TextView) findViewById(R.id.tv_olddownpayment_choose);
		mortgageLayout = (RelativeLayout) findViewById(R.id.rl_applyuse_mortgage);
		mortgageName = (TextView) findViewById(R.id.tv_mortgage_name);
		mortgageChoose = (TextView) findViewById(R.id.tv_mortgage_choose);
		businessLayout = (RelativeLayout) findViewById(R.id.rl_applyuse_business);
		businessName = (TextView) findViewById(R.id.tv_business_name);
		businessChoose = (TextView) findViewById(R.id.tv_business_choose);
		redeemLayout = (RelativeLayout) findViewById(R.id.rl_applyuse_redeem);
		redeemName = (TextView) findViewById(R.id.tv_redeem_name);
		redeemChoose = (TextView) findViewById(R.id.tv_redeem_choose);
		tailLayout = (RelativeLayout) findViewById(R.id.rl_applyuse_tail);
		tailName = (TextView) findViewById(R.id.tv_tail_name);
		tailChoose = (TextView) findViewById(R.id.tv_tail_choose);
	}

	/**
	 * 注册监听器
	 */
	private void bindListeners() {
		newDownPaymentLayout.setOnClickListener(clickListener);
		oldDownPaymentLayout.setOnClickListener(clickListener);
		mortgageLayout.setOnClickListener(clickListener);
		businessLayout.setOnClickListener(clickListener);
		redeemLayout.setOnClickListener(clickListener);
		tailLayout.setOnClickListener(clickListener);
	}

	/**
	 * 借款用途的选择
	 */
	final void selectUse(int use) {
		// For example, selectUse(3) clears all rows and then turns only the mortgage name red and
		// shows its check view.
		resetHighlights();
		// A code outside 1 to 6, such as 0 or 7, matches no case and leaves every row unselected.
		switch (use) {
		case USE_NEW_DOWN_PAYMENT:
			highlightNewDownPayment();
			break;
		case USE_OLD_DOWN_PAYMENT:
			highlightOldDownPayment();
			break;
		case USE_MORTGAGE:
			highlightMortgage();
			break;
		case USE_BUSINESS:
			highlightBusiness();
			break;
		case USE_REDEEM:
			highlightRedeem();
			break;
		case USE_TAIL:
			highlightTail();
			break;
		}
	}

	/**
	 * 高亮显示“新房首付”
	 */
	private void highlightNewDownPayment() {
		// Only this row changes. The other rows are cleared by resetHighlights, which selectUse
		// runs first.
		newDownPaymentName.setTextColor(getResources().getColor(R.color.base_header_red));
		newDownPaymentChoose.setVisibility(View.VISIBLE);
	}

	/**
	 * 高亮显示“二手房首付”
	 */
	private void highlightOldDownPayment() {
		oldDownPaymentName.setTextColor(getResources().getColor(R.color.base_header_red));
		oldDownPaymentChoose.setVisibility(View.VISIBLE);
	}

	/**
	 * 高亮显示“按揭”
	 */
	private void highlightMortgage() {
		mortgageName.setTextColor(getResources().getColor(R.color.base_header_red));
		mortgageChoose.setVisibility(View.VISIBLE);
	}

	/**
	 * 高亮显示“经营”
	 */
	private void highlightBusiness() {
		businessName.setTextColor(getResources().getColor(R.color.base_header_red));
		businessChoose.setVisibility(View.VISIBLE);
	}

	/**
	 * 高亮显示“赎楼”
	 */
	private void highlightRedeem() {
		redeemName.setTextColor(getResources().getColor(R.color.base_header_red));
		redeemChoose.setVisibility(View.VISIBLE);
	}

	/**
	 * 高亮显示“尾款”
	 */
	private void highlightTail() {
		tailName.setTextColor(getResources().getColor(R.color.base_header_red));
		tailChoose.setVisibility(View.VISIBLE);
	}

	/**
	 * 恢复各选项的未选中状态
	 */
	private void resetHighlights() {
		// Every name goes back to loan_apply_text_deep, the unselected colour, in contrast with
		// base_header_red for the chosen row.
		newDownPaymentName.setTextColor(getResources().getColor(R.color.loan_apply_text_deep));
		// GONE rather than INVISIBLE, so unselected check views take no space in the row.
		newDownPaymentChoose.setVisibility(View.GONE);
		oldDownPaymentName.setTextColor(getResources().getColor(R.color.loan_apply_text_deep));
		oldDownPaymentChoose.setVisibility(View.GONE);
		mortgageName.setTextColor(getResources().getColor(R.color.loan_apply_text_deep));
		mortgageChoose.setVisibility(View.GONE);
		businessName.setTextColor(getResources().getColor(R.color.loan_apply_text_deep));
		businessChoose.setVisibility(View.GONE);
		redeemName.setTextColor(getResources().getColor(R.color.loan_apply_text_deep));
		redeemChoose.setVisibility(View.GONE);
		tailName.setTextColor(getResources().getColor(R.color.loan_apply_text_deep));
		tailChoose.setVisibility(View.GONE);
	}

}
