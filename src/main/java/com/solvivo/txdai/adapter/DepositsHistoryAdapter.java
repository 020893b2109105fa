/*
 * Binds InvestRecord rows for a deposit history list, showing a masked investor name, the amount
 * and the date. Each view is inflated once and then reused through a DepositsHolder kept in its
 * tag.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.InvestRecord;

import java.util.List;

public class DepositsHistoryAdapter extends BaseListAdapter<InvestRecord> {
	
	public DepositsHistoryAdapter(Context context, List<InvestRecord> items) {
		super(context, items);
	}

	class DepositsHolder {
		
		TextView userNameView,amountView,dateView;
	}

	@Override
	protected View getItemView(View view, int position) {
		DepositsHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.deposits_history_list_item, null);
			holder = new DepositsHolder();
			holder.userNameView = (TextView) view.findViewById(R.id.tv_deposit_username);
			holder.amountView = (TextView) view.findViewById(R.id.tv_deposit_amount);
			holder.dateView = (TextView) view.findViewById(R.id.tv_deposit_date);
			view.setTag(holder);
		} else {
			holder = (DepositsHolder) view.getTag();
		}
		InvestRecord investRecord = items.get(position);
		String userName = investRecord.invester;
		String name = userName;
		// A name of two or more characters keeps only its first and last character around "**", so
		// "abcd" shows as "a**d"; a one-character or empty name is shown unchanged.
		if (userName.length() > 1) {
			name = userName.subSequence(0, 1) + "**" + userName.substring(userName.length()-1, userName.length());
		}
		holder.userNameView.setText(name);
		holder.amountView.setText(investRecord.amountmoney);
		holder.dateView.setText(investRecord.investmentdate);
		return view;
	}

}
