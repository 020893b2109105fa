/*
 * Shows repayment rule strings one per row. Each row's single TextView is looked up once when the
 * row is inflated and kept in a view holder tag for reuse.
 */
package com.solvivo.txdai.adapter.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.BaseListAdapter;

import java.util.List;

public class RepaymentRuleAdapter extends BaseListAdapter<String> {

	private LayoutInflater layoutInflater;

	public RepaymentRuleAdapter(Context context, List<String> list) {

		super(context, list);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	protected View getItemView(View arg0, int arg1) {
		RepaymentRuleViewHolder holder;
		if (arg0 == null) {

			arg0 = layoutInflater.inflate(
					R.layout.activity_my_repayment_partone_list_item, null);

			holder = new RepaymentRuleViewHolder();
			holder.ruleView = (TextView) arg0
					.findViewById(R.id.tv_repayment_rule);

			arg0.setTag(holder);

		} else {
			holder = (RepaymentRuleViewHolder) arg0.getTag();
		}

		// The row holds no other state, so a recycled row only needs its text replaced.
		String string = items.get(arg1);
		holder.ruleView.setText(string);

		return arg0;
	}

	public class RepaymentRuleViewHolder {
		TextView ruleView;
	}

}
