/*
 * Shows each BenefitPlan as one row with its income date, interest and principal, reusing inflated
 * rows through a holder kept in the view tag.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BenefitPlan;

import java.util.List;

public class BenefitPlanAdapter extends BaseListAdapter<BenefitPlan> {

	public BenefitPlanAdapter(Context context, List<BenefitPlan> list) {
		super(context, list);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		BenefitViewHolder vh = null;
		// Only new rows are inflated; recycled rows get their holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.benefit_plan_list_item, null);
			vh = new BenefitViewHolder();
			vh.dateText = ((TextView) convertView.findViewById(R.id.tv_gathering_date));
			vh.interestText = ((TextView) convertView.findViewById(R.id.tv_get_interest));
			vh.principalText = ((TextView) convertView.findViewById(R.id.tv_get_principal));
			convertView.setTag(vh);
		} else {
			vh = (BenefitViewHolder) convertView.getTag();
		}
		// All three fields are set on every bind, so a recycled row never shows the previous
		// plan's values.
		BenefitPlan bp = items.get(position);
		vh.dateText.setText(bp.incomedate);
		vh.interestText.setText(bp.interest);
		vh.principalText.setText(bp.principal);
		return convertView;
	}

	class BenefitViewHolder
	{
		TextView dateText;
		TextView interestText;
		TextView principalText;
	}
}
