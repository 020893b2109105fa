package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvivo.txdai.R;

/**
 * Spinner adapter over a plain string array; a null array is treated as empty.
 */
public class StringSpinnerAdapter extends BaseAdapter {

	private Context context;
	private String[] items = null;

	public StringSpinnerAdapter(Context context, String[] items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers cannot fetch the selected string through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns the array length for every position, so all rows share one id.
		return items.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder spinnerViewHolder;
		if (convertView == null) {
			spinnerViewHolder = new SpinnerViewHolder();

			LayoutInflater inflater2 = LayoutInflater.from(context);
			// Inflated without a parent, so layout params from the item root are not applied.
			convertView = inflater2.inflate(R.layout.my_spinner_item, null, false);
			spinnerViewHolder.labelView = (TextView) convertView.findViewById(R.id.my_spinner_item_text);
			convertView.setTag(spinnerViewHolder);
		} else {
			spinnerViewHolder = (SpinnerViewHolder) convertView.getTag();
		}
		// Position must be within the array; there is no bounds guard here.
		spinnerViewHolder.labelView.setText(items[position]);
		return convertView;
	}

	public class SpinnerViewHolder {
		TextView labelView; // 标签
	}

}
