/*
 * Binds InvestmentRecord rows for a list of the user's investments, showing date, title, a
 * type-and-status line and the amount. Besides setting text, getItemView writes normalised city,
 * status and title values back into the record, so later binds of the same row see the changed
 * data.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.InvestmentRecord;
import com.solvivo.txdai.util.StringUtils;

import java.util.List;

public class GatherDepositsAdapter extends BaseListAdapter<InvestmentRecord> {

	private LayoutInflater layoutInflater;

	public GatherDepositsAdapter(Context context, List<InvestmentRecord> items) {
		super(context, items);
		layoutInflater = LayoutInflater.from(context);
	}

	public class GatherDepositsHolder {
		TextView stateView;
		TextView dateView;
		TextView titleView;
		TextView moneyView;
	}

	@Override
	protected View getItemView(View view, int position) {
		GatherDepositsHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.gather_deposits_list_item, null);
			holder = new GatherDepositsHolder();
			holder.stateView = (TextView) view.findViewById(R.id.tv_state);
			holder.dateView = (TextView) view.findViewById(R.id.tv_date);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.moneyView = (TextView) view.findViewById(R.id.tv_money);
			view.setTag(holder);
		} else {
			holder = (GatherDepositsHolder) view.getTag();
		}

		InvestmentRecord investmentRecord = items.get(position);
		holder.dateView.setText(investmentRecord.date);
		holder.titleView.setText(investmentRecord.title);
		
		// 为空时置为空字符串
		if(StringUtils.isEmpty(investmentRecord.city)){
			// The empty-to-"" normalisation is stored on the record itself; status later goes
			// straight into the type-and-status text.
			investmentRecord.city = "";
		}
		if(StringUtils.isEmpty(investmentRecord.status)){
			investmentRecord.status = "";
		}

		// Each of the types "0", "1", "2" and "3" strips spaces from the title and shows the type,
		// two spaces and the status; only "2" shortens the title. Any other type keeps the
		// unstripped title set above and leaves the state text of a reused view.
		if (investmentRecord.investtype.equals("1")) {
			investmentRecord.title = investmentRecord.title.replace(" ", "");// 去除项目名称中的空格
			holder.titleView.setText(investmentRecord.title);
			holder.stateView.setText(investmentRecord.type + "  " + investmentRecord.status);
		} else if (investmentRecord.investtype.equals("0")) {
			investmentRecord.title = investmentRecord.title.replace(" ", "");
			holder.titleView.setText(investmentRecord.title);
			holder.stateView.setText(investmentRecord.type + "  " + investmentRecord.status);
		} else if (investmentRecord.investtype.equals("2")) {
			investmentRecord.title = investmentRecord.title.replace(" ", "");
			// A title over 10 characters keeps its first 10 plus "...", so a 12-character title
			// shows 10 characters and the dots.
			if (investmentRecord.title.length() <= 10) {
				holder.titleView.setText(investmentRecord.title);
			} else {
				holder.titleView.setText(investmentRecord.title.substring(0, 10) + "...");
			}
			holder.stateView.setText(investmentRecord.type + "  " + investmentRecord.status);
		} else if (investmentRecord.investtype.equals("3")) {
			investmentRecord.title = investmentRecord.title.replace(" ", "");
			holder.titleView.setText(investmentRecord.title);
			holder.stateView.setText(investmentRecord.type + "  " + investmentRecord.status);
		}

		// An empty amount clears the view instead of showing a bare "元".
		if(!StringUtils.isEmpty(investmentRecord.money)){
			holder.moneyView.setText(investmentRecord.money + "元");
		}else{
			holder.moneyView.setText("");
		}

		return view;
	}

}
