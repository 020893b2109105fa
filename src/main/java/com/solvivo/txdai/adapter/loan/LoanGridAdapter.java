/*
 * Fills a grid of loan entries from LabelCount items, using each item's count as an image resource
 * id and its label as the caption. Each bound cell gets a listener that reports its position to
 * the ItemSelectCallback given at construction.
 */
package com.solvivo.txdai.adapter.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.BaseListAdapter;
import com.solvivo.txdai.callback.ItemSelectCallback;
import com.solvivo.txdai.entity.loan.LabelCount;

import java.util.List;

public class LoanGridAdapter extends BaseListAdapter<LabelCount> {

	private LayoutInflater layoutInflater = null;
	/**
	 * Holds only the item from the most recent bind and is overwritten on every getItemView call.
	 */
	private LabelCount item = null;
	ItemSelectCallback listener = null;

	public LoanGridAdapter(Context context, List<LabelCount> list,
			ItemSelectCallback listener) {
		super(context, list);
		layoutInflater = LayoutInflater.from(context);
		this.listener=listener;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		LoanGridViewHolder holder ;
		if (convertView == null) {
			holder = new LoanGridViewHolder();
			convertView = layoutInflater.inflate(R.layout.loan_grid_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_loanlogo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_loanname);

			convertView.setTag(holder);
		} else {
			holder = (LoanGridViewHolder) convertView.getTag();
		}
		item = items.get(position);
		holder.icon.setImageResource(item.count);
		holder.nameView.setText(item.label);
		// A new listener is set on each bind, so a recycled cell reports its current position.
		convertView.setOnClickListener(new LoanGridClickListener(this,position));
		return convertView;

	}

	class LoanGridViewHolder {
		ImageView icon;
		TextView nameView;
	}

}
