/*
 * Binds InvestRecord rows to amount, masked investor-name and date views, reusing inflated rows
 * through a holder kept in the view tag.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.InvestRecord;

import java.util.List;

public class InvestRecordAdapter extends BaseListAdapter<InvestRecord>{
	public InvestRecordAdapter(Context context, List<InvestRecord> items) {
		super(context, items);
	}

	class RecordViewHolder {
		TextView amountView;// 金额
		TextView investerView;// 姓名
		TextView dateView;// 时间
	}

	@Override
	protected View getItemView(View convertView, int position) {
		RecordViewHolder recordViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.investment_record_list_item, null);
			recordViewHolder = new RecordViewHolder();
			recordViewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
			recordViewHolder.investerView = (TextView) convertView.findViewById(R.id.tv_invester);
			recordViewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_investmentdate);
			convertView.setTag(recordViewHolder);
		} else {
			recordViewHolder = (RecordViewHolder) convertView.getTag();
		}

		InvestRecord item = items.get(position);
		String investerName = item.invester;
		String investerFinalName = investerName;
		// A name longer than one character keeps only its first and last characters around "**":
		// "ABCD" becomes "A**D" and "AB" becomes "A**B". A one-character or empty name is shown as
		// is.
		if (investerName.length() > 1) {
			investerFinalName = investerName.substring(0, 1) + "**" + investerName.substring(investerName.length() - 1, investerName.length());
		}
		// The amount and date strings are shown exactly as received, with no formatting.
		recordViewHolder.amountView.setText(item.amountmoney);
		recordViewHolder.investerView.setText(investerFinalName);
		recordViewHolder.dateView.setText(item.investmentdate);
		return convertView;
	}

}
