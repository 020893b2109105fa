/*
 * Drives the three-step province, city and county picker inside one ListView. The adapter's mode
 * tells which step was clicked: the chosen row is kept, the next level is loaded by that row's id
 * and swapped into the same list, and the title changes. At the county step the three ids and
 * names are written to OpeningBankActivity, the location view shows them joined by spaces, and the
 * dialog closes.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.adapter.StringArrayAdapter;
import com.solvivo.txdai.util.ConfirmDialog;

class RegionPickerItemClickListener implements AdapterView.OnItemClickListener {

    final RegionDialogInitializer activity;
    private final ListView list;
    private final TextView title;
    private final ConfirmDialog dialog;
    /**
     * Rows chosen at each step stay in these fields between clicks, so the county step can read
     * the province and city picked earlier on this same listener.
     */
    private String[] provinces;
    private String[] cities;
    private String[] counties;

    RegionPickerItemClickListener( RegionDialogInitializer activity, ListView list, TextView title, ConfirmDialog dialog ) {
        this.activity = activity;
        this.list = list;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        StringArrayAdapter adapter = ( StringArrayAdapter ) parent.getAdapter();
        // 1: 省, 2: 市, 3: 县
        switch ( adapter.getMode() ) {
        case 1:
            // Cities are looked up by the id at index 0 of the chosen province row.
            provinces = ( ( StringArrayAdapter ) parent.getAdapter() ).getItemAt( position );
            StringArrayAdapter cityAdapter = new StringArrayAdapter( activity.activity, activity.activity.database
                    .getRegionDao().getCities( provinces[0] ), 2 );
            list.setAdapter( cityAdapter );
            title.setText( "选择市" );
            break;
        case 2:
            cities = ( ( StringArrayAdapter ) parent.getAdapter() ).getItemAt( position );
            StringArrayAdapter countyAdapter = new StringArrayAdapter( activity.activity,
                    activity.activity.database.getRegionDao().getCounties( cities[0] ),
                    3 );
            list.setAdapter( countyAdapter );
            title.setText( "选择县" );
            break;
        case 3:
            counties = ( ( StringArrayAdapter ) parent.getAdapter() ).getItemAt( position );
            // Index 0 of each kept row goes to the id field and index 1 to the name field, so the
            // location view reads "province city county" from the three names.
            activity.activity.provinceId = provinces[0];
            activity.activity.province = provinces[1];
            activity.activity.cityId = cities[0];
            activity.activity.city = cities[1];
            activity.activity.countryId = counties[0];
            activity.activity.country = counties[1];
            activity.activity.locationView.setText( activity.activity.province + " " + activity.activity.city + " "
                    + activity.activity.country );
            dialog.dismiss();
            break;
        default:
            break;
        }
    }

}
