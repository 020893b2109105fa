/*
 * Builds rows for a city picker list that mixes letter header rows with city rows. Each row shows
 * the string at its position in data, while the cities list at the same index decides whether the
 * row is styled as a disabled header or as a selectable city. The row at data's selected position
 * shows the choose marker. Section lookup for an index bar scans the same cities list for a first
 * letter, so cities must have at least as many entries as data.
 */
package com.solvivo.txdai.adapter.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.PagedList;

/**
 * 切换列表SectionIndexer 索引适配器
 */
public class CityIndexAdapter extends CommonListAdapter<String> implements SectionIndexer {
	// 初始,放置城市拼音首字母
	private PagedList<String> cities = new PagedList<String>();  
	private LayoutInflater layoutInflater;
	private int screenWidth;
	
	public CityIndexAdapter(Context context, PagedList<String> list,
			PagedList<String> cities) {
		super(context, list);
		this.cities = cities;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	protected View getItemView(View convertView, int position) {

		CityIndexViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_loan_cityselect,
					null);					
			holder = new CityIndexViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_cityname);
			holder.chooseView = (TextView) convertView.findViewById(R.id.tv_choose);
			holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
			convertView.setTag(holder);
		} else {
			holder = (CityIndexViewHolder) convertView.getTag();
		}
		
		// A row is a header when its cities entry is "*", "#" or "0", or when it starts with an
		// uppercase A–Z letter; for example "B" is a header, while "bj" or "1" are not. Every
		// entry must be non-empty, because charAt(0) is evaluated whenever the entry is not "*".
		String cityfirstchar = cities.get(position);
		// 显示字母与内容不同的背景
		if ("*".equals(cityfirstchar) || "#".equals(cityfirstchar)|"0".equals(cityfirstchar)
				|'A'<=cityfirstchar.charAt(0)&&cityfirstchar.charAt(0)<='Z') {
			// Both styles set background, padding, text size, colour and enabled state, because a
			// recycled view may still carry the other style.
			holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
			holder.parentLayout.setPadding(0, 5, 0, 5);
			holder.nameView.setTextSize(14);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.graycolor));
			holder.parentLayout.setEnabled(false);//不许点击
		} else {
			// Width tiers set the city row's vertical padding: exactly 320 gives 10, up to 480
			// gives 15, up to 854 gives 20, and anything else gives 20 with text size 18 instead
			// of 16.
			if(screenWidth == 320){
				holder.parentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txdai_bg));
				holder.nameView.setTextSize(16);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.loan_apply_text_deep));
				holder.parentLayout.setPadding(0, 10, 0, 10);
				holder.parentLayout.setEnabled(true);
			}else if(320 < screenWidth && screenWidth <=480){
				holder.parentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txdai_bg));
				holder.nameView.setTextSize(16);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.loan_apply_text_deep));
				holder.parentLayout.setPadding(0, 15, 0, 15);
				holder.parentLayout.setEnabled(true);
			}else if(480 < screenWidth && screenWidth <=854){
				holder.parentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txdai_bg));
				holder.nameView.setTextSize(16);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.loan_apply_text_deep));
				holder.parentLayout.setPadding(0, 20, 0, 20);
				holder.parentLayout.setEnabled(true);
			}else {
				holder.parentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txdai_bg));
				holder.nameView.setTextSize(18);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.loan_apply_text_deep));
				holder.parentLayout.setPadding(0, 20, 0, 20);
				holder.parentLayout.setEnabled(true);
			}
		}
		holder.nameView.setText(data.get(position));	
		// Hiding the marker on every other row also clears it from recycled views that showed it
		// before.
		if (position == data.getSelectedPosition()) {
			holder.chooseView.setVisibility(View.VISIBLE);
		} else {
			holder.chooseView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class CityIndexViewHolder {
		public TextView nameView;
		public TextView chooseView;
		public RelativeLayout parentLayout;
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns the first index whose cities entry, upper-cased, starts with the character whose
		// code equals section, or -1 if none does. For example, section 66 ('B') matches the first
		// entry beginning with "b" or "B". The loop runs to data's size but reads cities.
		for (int i = 0; i < data.size(); i++) {
			String l = cities.get(i);
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Each position is reported as its own section number.
		return position;
	}

	@Override
	public Object[] getSections() {
		return null;
	}


}
