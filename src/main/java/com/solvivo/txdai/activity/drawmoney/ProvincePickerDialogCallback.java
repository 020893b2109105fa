/*
 * Fills the region picker dialog when it calls initView. The title reads "choose province", the
 * close icon dismisses, and the list starts with all provinces from the activity's RegionDao in a
 * mode-1 StringArrayAdapter. A single CityPickerItemClickListener then drills down to cities and
 * counties in the same list.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.StringArrayAdapter;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.ConfirmDialog.DialogInitializer;

import java.util.List;

class ProvincePickerDialogCallback implements DialogInitializer {
	final BankInfoActivity activity;
	private final ConfirmDialog dialog;

	ProvincePickerDialogCallback(BankInfoActivity bankInfoActivity,
			ConfirmDialog confirmDialog) {
		activity = bankInfoActivity;
		dialog = confirmDialog;
	}

	@Override
	public void initView(Window window, AlertDialog alertDialog) {
		TextView dialogTitleView = (TextView) window
				.findViewById(R.id.dialog_title);
		ImageView dialogCancelView = (ImageView) window
				.findViewById(R.id.dialog_cancle);
		ListView contentList = (ListView) window
				.findViewById(R.id.lv_question);
		dialogTitleView.setText("选择省");
		dialogCancelView.setOnClickListener(new ProvincePickerCancelListener(
				this, dialog));
		List list = activity.database.getRegionDao().getProvinces();
		contentList.setAdapter(new StringArrayAdapter(activity, list, 1));
		// The list and title views are handed to the listener so it can swap adapters and retitle
		// this same dialog at each level, rather than opening a new one.
		contentList
				.setOnItemClickListener(new CityPickerItemClickListener(this,
						contentList, dialogTitleView, dialog));
	}
}
