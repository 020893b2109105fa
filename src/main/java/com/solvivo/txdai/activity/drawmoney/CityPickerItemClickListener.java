/*
 * Drives a three-step region picker inside one dialog list. A tap on a province or city row swaps
 * in a StringArrayAdapter for the next level, and a tap on a county writes all three levels to
 * BankInfoActivity. The adapter's mode tells which level was tapped: 1 for province, 2 for city, 3
 * for county. Each row is a string array; index 0 is the id used to look up the next level, and
 * index 1 is the display name.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.adapter.StringArrayAdapter;
import com.solvivo.txdai.util.ConfirmDialog;

class CityPickerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ProvincePickerDialogCallback	outer;
	private final ListView				listView;
	private final TextView				titleView;
	private final ConfirmDialog			dialog;
	/**
	 * The picked province and city rows are kept on this listener between taps, so one instance
	 * must serve the whole pass.
	 */
	private String						provinceItems[];
	private String						cityItems[];
	private String						countryItems[];

	CityPickerItemClickListener(ProvincePickerDialogCallback provincepickerdialogcallback, ListView listview,
			TextView textview, ConfirmDialog confirmdialog) {
		outer = provincepickerdialogcallback;
		listView = listview;
		titleView = textview;
		dialog = confirmdialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StringArrayAdapter adapter = (StringArrayAdapter) parent.getAdapter();
		switch (adapter.getMode()) {
		case 1:
			provinceItems = adapter.getItemAt(position);
			StringArrayAdapter cityListAdapter = new StringArrayAdapter(outer.activity,
					outer.activity.database.getRegionDao().getCities(provinceItems[0]), 2);
			listView.setAdapter(cityListAdapter);
			titleView.setText("选择市");
			break;

		case 2:
			cityItems = adapter.getItemAt(position);
			StringArrayAdapter countryListAdapter = new StringArrayAdapter(outer.activity,
					outer.activity.database.getRegionDao().getCounties(cityItems[0]), 3);
			listView.setAdapter(countryListAdapter);
			titleView.setText("选择县");
			break;

		// Mode 3 relies on provinceItems and cityItems set by earlier taps on this same listener.
		// The location text joins the three names with spaces.
		case 3:
			countryItems = adapter.getItemAt(position);
			outer.activity.provinceId = provinceItems[0];
			outer.activity.province = provinceItems[1];
			outer.activity.cityId = cityItems[0];
			outer.activity.city = cityItems[1];
			outer.activity.countryId = countryItems[0];
			outer.activity.country = countryItems[1];
			outer.activity.locationView.setText((new StringBuilder()).append(outer.activity.province).append(" ")
					.append(outer.activity.city).append(" ").append(outer.activity.country).toString());
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
