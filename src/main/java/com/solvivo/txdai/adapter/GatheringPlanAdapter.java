/*
 * Binds RepaymentPlan instalments for the repayment plan list, one row per period with status,
 * principal, interest, due date and received amount. The context passed in must be a
 * GatheringPlanListActivity, because the last row casts it to read that screen's discountRate and
 * show it as an extra line below the plan.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.GatheringPlanListActivity;
import com.solvivo.txdai.entity.RepaymentPlan;

import java.util.List;

/*
 * 
 * 回款计划
 * 
 * */
public class GatheringPlanAdapter extends BaseListAdapter<RepaymentPlan> {

	private LayoutInflater layoutInflater;
	/**
	 * Kept as the concrete context for the GatheringPlanListActivity cast in getItemView.
	 */
	private Context activityContext;

	public GatheringPlanAdapter(Context context, List<RepaymentPlan> items) {
		super(context, items);
		layoutInflater = LayoutInflater.from(context);
		activityContext = context;
	}

	public class GatheringPlanHolder {
		TextView stagingView, statusView, realGatherView, principalView, interestView,
				repaymentDayView, increaseAmountView;
		View topLine, bottomLine;
		LinearLayout increaseLayout;
	}

	@Override
	protected View getItemView(View view, int position) {
		GatheringPlanHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.gathering_plan_list_item, null);
			holder = new GatheringPlanHolder();
			holder.stagingView = (TextView) view.findViewById(R.id.tv_staging);
			holder.statusView = (TextView) view.findViewById(R.id.tv_status);
			holder.realGatherView = (TextView) view.findViewById(R.id.tv_realgather);
			holder.principalView = (TextView) view.findViewById(R.id.tv_principal);
			holder.interestView = (TextView) view.findViewById(R.id.tv_interest);
			holder.topLine = view.findViewById(R.id.v_top);
			holder.bottomLine = view.findViewById(R.id.v_bottom);
			holder.repaymentDayView = (TextView) view.findViewById(R.id.tv_repaymentday);
			holder.increaseAmountView = (TextView) view.findViewById(R.id.gathing_tv_increaseamount);
			holder.increaseLayout = (LinearLayout) view.findViewById(R.id.gathing_linearlayout_increase);


			view.setTag(holder);
		} else {
			holder = (GatheringPlanHolder) view.getTag();
		}

		RepaymentPlan plan = items.get(position);
		holder.statusView.setText(plan.status);
		// Wraps the period number as "第N期", so staging "3" shows "第3期".
		holder.stagingView.setText("第" + plan.staging + "期");
		holder.principalView.setText(plan.principal + "元");
		holder.interestView.setText(plan.interest + "元");
		holder.repaymentDayView.setText(plan.repaymentdate);
		// Builds styled text with the type in black and the received amount plus "元" in red,
		// rendered through Html.fromHtml.
		holder.realGatherView.setText(Html.fromHtml("<font color=#000000>" + plan.type
				+ "</font><font color=#df3031>" + plan.realgather + "元</font>"));
		// The top divider shows only on the first row and is reset on each bind because views are
		// reused.
		if(position == 0) {
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.GONE);
		}
		
		// Only the last row shows the bottom divider and may show the increase line.
		if(position == items.size() - 1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
			// The increase line appears when discountRate is neither empty nor "0"; otherwise the
			// last row leaves its visibility as the view already had it, while rows before it
			// always hide it.
			if(!TextUtils.isEmpty(((GatheringPlanListActivity)activityContext).discountRate)
					&& !"0".equals(((GatheringPlanListActivity)activityContext).discountRate)){
				holder.increaseLayout.setVisibility(View.VISIBLE);
				holder.increaseAmountView.setText(((GatheringPlanListActivity)activityContext).discountRate);
			}
			
		} else {
			holder.bottomLine.setVisibility(View.GONE);
			holder.increaseLayout.setVisibility(View.GONE);
		}
		return view;
	}

}
