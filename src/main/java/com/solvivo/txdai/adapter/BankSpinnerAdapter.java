package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BankSummary;

import java.util.List;

/**
 * 充值 选择银行列表
 *
 */
public class BankSpinnerAdapter extends BaseListAdapter {

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Raw list, but every element is expected to be a BankSummary; the casts below fail otherwise.
	 */
	public BankSpinnerAdapter(Context context, List items) {

		super(context, items);
	}

	/**
	 * Bypasses the base getItem, which returns null for the last position.
	 */
	public BankSummary getItemAt(int position) {
		return (BankSummary) items.get(position);
	}
	@Override
	protected View getItemView(View convertView, final int position) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_spinner_item, null, false);
		}
		// The text view is looked up on every bind since no holder is kept.
		TextView tv = (TextView) convertView.findViewById(R.id.my_spinner_item_text);
		tv.setText(((BankSummary) items.get(position)).bank);
		return convertView;
	}
}
