/*
 * Binds AccountInfo entries to a grid of account function tiles, each with an icon, a name and,
 * for one tile, a level badge. The function names come from a string array resource loaded once in
 * the constructor.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.view.SquareLayout;

import java.util.List;

public class FunctionGridAdapter extends BaseListAdapter<AccountInfo> {
	
	private String[] names;
	private LayoutInflater layoutInflater;

	public FunctionGridAdapter(Context context, List<AccountInfo> items) {
		super(context, items);
		// The array needs at least eight entries, because getItemView compares each name with
		// index 7.
		names = context.getResources().getStringArray(R.array.count_function_name_array);
		layoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	protected View getItemView(View view, int position) {
		FunctionHolder holder = null;
		if(view == null){
			holder = new FunctionHolder();
			view = layoutInflater.inflate(R.layout.img_grid_view_show_item, null);
			holder.imageView = (ImageView) view.findViewById(R.id.iv_functionImg);
			holder.saveLevelIcon = (ImageView) view.findViewById(R.id.iv_savelevel);
			holder.nameView = (TextView) view.findViewById(R.id.tv_functionName);
			holder.squareLayout = (SquareLayout) view.findViewById(R.id.squarelayout);
			view.setTag(holder);
		}else{
			holder = (FunctionHolder) view.getTag();
		}
		AccountInfo info = items.get(position);
		// A value of -1 sets no image, so a reused view keeps the icon it showed before.
		if(info.functionImg != -1){
			holder.imageView.setImageResource(info.functionImg);
		}
		
		// Only the tile named as entry 7 of the array shows the badge: safelevel "1" picks
		// account_l, "2" picks account_m, and any other value leaves the badge's visibility
		// unchanged.
		if(info.functionName.equals(names[7])){
			if(info.safelevel.equals("1")){
				holder.saveLevelIcon.setVisibility(View.VISIBLE);
				holder.saveLevelIcon.setImageResource(R.drawable.account_l);
			}else if(info.safelevel.equals("2")){
				holder.saveLevelIcon.setVisibility(View.VISIBLE);
				holder.saveLevelIcon.setImageResource(R.drawable.account_m);
			}
		}else{
			holder.saveLevelIcon.setVisibility(View.GONE);
		}
		holder.nameView.setText(info.functionName);
		return view;
	}
	
	//功能类
	class FunctionHolder{
		private ImageView imageView,saveLevelIcon;
		private TextView nameView;
		private SquareLayout squareLayout;
	}
}
