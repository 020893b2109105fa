/*
 * Shows a list of string arrays as spinner-style rows, displaying element 1 of each array. The
 * mode given at construction is only stored and returned by getMode.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.R;

import java.util.List;

public class StringArrayAdapter extends BaseListAdapter<String[]> {

	/**
	 * Values callers can pass as mode; this class itself never branches on them.
	 */
	public static final int VALUE_MODE_1 = 1;
	public static final int VALUE_MODE_2 = 2;
	public static final int VALUE_MODE_3 = 3;

	private int mode;

	@Override
	public String[] getItem(int position) {
		return getItemAt(position);
	}
	public StringArrayAdapter(Context context, List<String[]> list , int mode) {
		super(context, list);
		this.mode = mode;
	}

	public String[] getItemAt(int position) {
		return items.get(position);
	}

	public int getMode() {
		return mode;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		View view = null;
		// A recycled view is reused as it is, and only a null convertView inflates a new row.
		if (convertView == null) {
			view = inflater.inflate(R.layout.my_spinner_item, null, false);
		} else {
			view = convertView;
		}
		// Each array needs at least two elements; for example, {"3","Monthly"} shows "Monthly",
		// while element 0 stays available through getItemAt.
		String text = items.get(position)[1];
		((TextView) view.findViewById(R.id.my_spinner_item_text)).setText(text);
		return view;
	}

}
