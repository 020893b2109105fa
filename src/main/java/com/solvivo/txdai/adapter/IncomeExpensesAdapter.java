/*
 * Binds IncomeExpense entries for the income and expenses list, showing type message, date,
 * status, amount and a direction icon. The type field picks the sign, colour and icon of the
 * amount.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.IncomeExpense;

import java.util.List;

public class IncomeExpensesAdapter extends BaseListAdapter<IncomeExpense> {

	private LayoutInflater layoutInflater;

	public IncomeExpensesAdapter(Context context, List<IncomeExpense> items) {
		super(context, items);
		layoutInflater = LayoutInflater.from(context);
	}

	public class IncomeExpensesHolder {
		TextView stateView;
		TextView dateView;
		TextView titleView;
		TextView moneyView;
		ImageView flagView;
	}

	@Override
	protected View getItemView(View view, int position) {
		IncomeExpensesHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.income_and_expenses_list_item, null);
			holder = new IncomeExpensesHolder();
			holder.stateView = (TextView) view.findViewById(R.id.tv_state);
			holder.dateView = (TextView) view.findViewById(R.id.tv_date);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.moneyView = (TextView) view.findViewById(R.id.tv_money);
			holder.flagView = (ImageView) view.findViewById(R.id.iv_flag);
			view.setTag(holder);
		} else {
			holder = (IncomeExpensesHolder) view.getTag();
		}

		IncomeExpense incomeExpense = items.get(position);
		holder.stateView.setText(incomeExpense.typemessage);	
		holder.dateView.setText(incomeExpense.date1);
		// The title view shows the entry's status field.
		holder.titleView.setText(incomeExpense.status);
		// Type "0" is income: red text, a "+" prefix and the income icon, so money "50.00" shows
		// "+50.00元".
		if (incomeExpense.type.equals("0")) {
			holder.moneyView.setTextColor(0xffdf3031);
			holder.moneyView.setText("+" + incomeExpense.money + "元");
			holder.flagView.setImageDrawable(context.getResources().getDrawable(R.drawable.income_icon));

		} else if (incomeExpense.type.equals("1")) {
			holder.moneyView.setTextColor(0xff21882a);
			holder.moneyView.setText("-" + incomeExpense.money + "元");
			holder.flagView.setImageDrawable(context.getResources().getDrawable(R.drawable.pay_icon));
		}

		return view;
	}

}
