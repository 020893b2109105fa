/*
 * Binds HouseResult items to the city-select row layout. Each row shows the item's name with fixed
 * padding, and only the row at the list's selected position shows the choose view. Rows are
 * recycled through a view holder kept in the view's tag.
 */
package com.solvivo.txdai.adapter.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.PagedList;
import com.solvivo.txdai.entity.loan.HouseResult;

public class CityListAdapter extends CommonListAdapter<HouseResult>  {

	LayoutInflater layoutInflater;

	public CityListAdapter(Context context, PagedList<HouseResult> list) {
		super(context, list);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	protected View getItemView(View convertView, int position) {

		CityListViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_loan_cityselect,
					null);
			holder = new CityListViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_cityname);
			holder.chooseView = (TextView) convertView.findViewById(R.id.tv_choose);
			holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
			convertView.setTag(holder);
		} else {
			holder = (CityListViewHolder) convertView.getTag();
		}
		// Padding is set on every bind, so each row, recycled or new, gets the same 20-pixel
		// vertical padding.
		holder.parentLayout.setPadding(0, 20, 0, 20);
		holder.nameView.setText(data.get(position).name);
		// Non-selected rows hide the marker explicitly because a recycled view may have shown it
		// for the row that was selected before.
		if (position == data.getSelectedPosition()) {
			holder.chooseView.setVisibility(View.VISIBLE);
		} else {
			holder.chooseView.setVisibility(View.GONE);
		}
		return convertView;
	}
	private class CityListViewHolder {
		public TextView nameView;
		public TextView chooseView;
		public RelativeLayout parentLayout;
	}

}
