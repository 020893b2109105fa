/*
 * A page of the repayment pager for a loan paid in periods: the constructor keeps the activity and
 * loan info, inflates the layout into itself and wires the title row to open the plan list.
 * fillData writes the period, amounts and records only for type "1"; any other type leaves the
 * layout as inflated.
 */
package com.solvivo.txdai.activity.loan;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.loan.RepaymentDetailAdapter;
import com.solvivo.txdai.entity.loan.FourStrings;
import com.solvivo.txdai.entity.loan.RepayRecord;
import com.solvivo.txdai.entity.loan.RepaymentSchedule;
import com.solvivo.txdai.view.FocusedTextView;

import java.util.ArrayList;

public class RepaymentPartTwoView extends LinearLayout implements RepaymentView {

	private LayoutInflater inflater;

	private View rootView;

	/**
	 * Package-private so RepaymentPartTwoClickListener can read them when it builds the plan list
	 * intent.
	 */
	FourStrings loanInfo;
	Activity activity;

	private LinearLayout titleLayout;

	private TextView loanTime1;
	private TextView loanTime2;
	private FocusedTextView borrowNumber;
	private TextView curMonth;
	private TextView detailText;
	private TextView titleText;
	private ListView interestList;

	public RepaymentPartTwoView(Activity activity, FourStrings Info) {
		super(activity);
		inflater = LayoutInflater.from(activity);
        this.activity = activity;
        loanInfo = Info;
        this.setLayoutParams(new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.MATCH_PARENT));
    	// With attachToRoot true this view becomes the layout's parent, and rootView is this view.
    	rootView = inflater.inflate(R.layout.activity_my_repayment_parttwo, this,true);
        prepare();
        findViews();
        setListeners();
	}

	@Override
	public void setListeners() {
		// clickListener is already set at this point: field initializers run right after
		// super(activity), before the constructor body, even though the field is declared at the
		// end.
		titleLayout.setOnClickListener(clickListener);
	}

	@Override
	public void prepare() {
	}

	@Override
	public void findViews() {
		titleLayout = (LinearLayout)rootView. findViewById(R.id.ll_title);
		loanTime1 = (TextView)rootView. findViewById(R.id.tv_loan_time1);
		loanTime2 = (TextView)rootView. findViewById(R.id.tv_loan_time2);
		borrowNumber = (FocusedTextView)rootView. findViewById(R.id.tv_borrow_number);
		curMonth = (TextView)rootView. findViewById(R.id.tv_loan_curmonth);
		detailText = (TextView)rootView. findViewById(R.id.tv_loan_detail);
		titleText = (TextView)rootView. findViewById(R.id.tv_title);
		interestList = (ListView)rootView. findViewById(R.id.lv_interest_list);
	}

	@Override
	public void fillData(RepaymentSchedule<RepayRecord> schedule) {
		String type = schedule.type;
		if("1".equals(type)){
			titleText.setText(schedule.loanuse);
			loanTime1.setText(schedule.repayperiod);
			// Shows the current period in red and the total loan months in black inside the period
			// label.
			loanTime2.setText(Html.fromHtml("第<font color=#df3031>"+schedule.currentperiod+
					"</font>/<font color=black>"+schedule.loanmonth+"</font>期"));
			curMonth.setText(schedule.shouldpayleave);
			borrowNumber.setText(schedule.applyid);
			// Both totals go on one line, shouldpaytotal first and then factpaytotal.
			detailText.setText(""+schedule.shouldpaytotal+"元，已还总额"+schedule.factpaytotal+"");
			ArrayList<RepayRecord> list = schedule.getList();
			// The type is passed on to the adapter along with the records.
			RepaymentDetailAdapter detailAdapter = new RepaymentDetailAdapter(activity, list, type);
			interestList.setAdapter(detailAdapter);
		}
	}
	private OnClickListener clickListener = new RepaymentPartTwoClickListener(this);
	
}
