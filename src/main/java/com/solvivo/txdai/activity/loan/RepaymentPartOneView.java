/*
 * A page of the repayment pager that shows a loan summary: it inflates its layout into itself and
 * looks up its text views and rule list once. fillData then writes the loan fields and turns the
 * pipe-separated loandetail into rows of a RepaymentRuleAdapter, and the schedule's type decides
 * whether the loan months row is shown.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.loan.RepaymentRuleAdapter;
import com.solvivo.txdai.entity.loan.FourStrings;
import com.solvivo.txdai.entity.loan.RepayRecord;
import com.solvivo.txdai.entity.loan.RepaymentSchedule;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.FocusedTextView;
import com.solvivo.txdai.view.ListViewForScrollView;

import java.util.ArrayList;

public class RepaymentPartOneView extends LinearLayout implements RepaymentView {

	private LayoutInflater inflater;

	private View rootView;

	private Context context;

	/**
	 * Rows for the rule list. Nothing in this class clears it, so a second fillData call adds its
	 * rows after those of the first.
	 */
	private ArrayList<String> detailList = new ArrayList<String>();

	private FocusedTextView numberText;
	private TextView totalText;
	private TextView monthsText;
	private TextView timeText;
	private TextView titleText;
	private ListViewForScrollView ruleList;
	private LinearLayout monthsLayout;

	public RepaymentPartOneView(Context context, FourStrings Info) {
		super(context);
		inflater = LayoutInflater.from(context);
        this.context = context;
        // Makes the page fill its parent in both directions.
        this.setLayoutParams(new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.MATCH_PARENT));
    	// With attachToRoot true the layout's views become children of this view, and inflate
    	// returns this view itself as rootView.
    	rootView = inflater.inflate(R.layout.activity_my_repayment_partone, this,true);
        // findViews must run before fillData, since fillData writes to the views it looks up.
        prepare();
        findViews();
        setListeners();
	}

	@Override
	public void setListeners() {
	}

	@Override
	public void prepare() {
	}

	@Override
	public void findViews() {
		numberText = (FocusedTextView)rootView. findViewById(R.id.tv_borrow_number);
		totalText = (TextView)rootView. findViewById(R.id.tv_loan_total);
		monthsText = (TextView)rootView. findViewById(R.id.tv_loan_months);
		timeText = (TextView)rootView. findViewById(R.id.tv_loan_time);
		titleText = (TextView)rootView. findViewById(R.id.tv_title);
		ruleList = (ListViewForScrollView)rootView. findViewById(R.id.lv_rule_list);
		monthsLayout = (LinearLayout)rootView. findViewById(R.id.ll_loan_months);
	}

	@Override
	public void fillData(RepaymentSchedule<RepayRecord> schedule) {
		String type = schedule.type;
		// Types "6" and "5" hide the loan months row and never write monthsText; "3" and every
		// other value show the row with loanmonth. Apart from that the four branches do the same
		// work.
		if("6".equals(type)){
			monthsLayout.setVisibility(View.GONE);
			titleText.setText(schedule.loanuse);
			numberText.setText(schedule.applyid);
			// Appending "" turns loanmoney into a String whatever its type.
			totalText.setText(schedule.loanmoney+"");
			timeText.setText(schedule.loandate);
			String loandetail = schedule.loandetail;
			if (!StringUtils.isEmpty(loandetail)) {
				// The pipe is escaped because split takes a regular expression; "a|b|c" gives
				// three rows, and a string without a pipe gives one row.
				if(loandetail.contains("|")){
					String[] loandetails = loandetail.split("\\|");
					for (String string : loandetails) {
						detailList.add(string);
					}
				}else{
					detailList.add(loandetail);
				}
			}
			// A new adapter is built on each call over the shared detailList.
			RepaymentRuleAdapter ruleAdapter = new RepaymentRuleAdapter(context, detailList);
			ruleList.setAdapter(ruleAdapter);
		}else if("5".equals(type)){
			monthsLayout.setVisibility(View.GONE);
			titleText.setText(schedule.loanuse);
			numberText.setText(schedule.applyid);
			totalText.setText(schedule.loanmoney+"");
			timeText.setText(schedule.loandate);
			String loandetail = schedule.loandetail;
			if (!StringUtils.isEmpty(loandetail)) {
				if(loandetail.contains("|")){
					String[] loandetails = loandetail.split("\\|");
					for (String string : loandetails) {
						detailList.add(string);
					}
				}else{
					detailList.add(loandetail);
				}
			}
			RepaymentRuleAdapter ruleAdapter = new RepaymentRuleAdapter(context, detailList);
			ruleList.setAdapter(ruleAdapter);
		}else if("3".equals(type)){
			monthsLayout.setVisibility(View.VISIBLE);
			titleText.setText(schedule.loanuse);
			numberText.setText(schedule.applyid);
			totalText.setText(schedule.loanmoney+"");
			monthsText.setText(schedule.loanmonth+"");
			timeText.setText(schedule.loandate);
			String loandetail = schedule.loandetail;
			if (!StringUtils.isEmpty(loandetail)) {
				if(loandetail.contains("|")){
					String[] loandetails = loandetail.split("\\|");
					for (String string : loandetails) {
						detailList.add(string);
					}
				}else{
					detailList.add(loandetail);
				}
			}
			RepaymentRuleAdapter ruleAdapter = new RepaymentRuleAdapter(context, detailList);
			ruleList.setAdapter(ruleAdapter);
		}else{
			monthsLayout.setVisibility(View.VISIBLE);
			titleText.setText(schedule.loanuse);
			numberText.setText(schedule.applyid);
			totalText.setText(schedule.loanmoney+"");
			monthsText.setText(schedule.loanmonth+"");
			timeText.setText(schedule.loandate);
			String loandetail = schedule.loandetail;
			if (!StringUtils.isEmpty(loandetail)) {
				if(loandetail.contains("|")){
					String[] loandetails = loandetail.split("\\|");
					for (String string : loandetails) {
						detailList.add(string);
					}
				}else{
					detailList.add(loandetail);
				}
			}
			RepaymentRuleAdapter ruleAdapter = new RepaymentRuleAdapter(context, detailList);
			ruleList.setAdapter(ruleAdapter);
		}
	}

}
