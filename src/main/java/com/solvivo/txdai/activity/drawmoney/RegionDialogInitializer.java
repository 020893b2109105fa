/*
 * Builds the region picker dialog's view: it titles the dialog for provinces, wires the cancel
 * icon, and fills the list from the region database's provinces. Later taps go to
 * RegionPickerItemClickListener, which swaps the same ListView to cities and then counties.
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

import java.util.List;

class RegionDialogInitializer implements ConfirmDialog.DialogInitializer {

    final OpeningBankActivity activity;
    private final ConfirmDialog dialog;

    RegionDialogInitializer( OpeningBankActivity activity, ConfirmDialog dialog ) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void initView( Window window, AlertDialog dialogInstance ) {
        TextView dialog_title = ( TextView ) window.findViewById( R.id.dialog_title );
        ImageView dialog_cancle = ( ImageView ) window.findViewById( R.id.dialog_cancle );
        ListView lv_question = ( ListView ) window.findViewById( R.id.lv_question );
        dialog_title.setText( "选择省" );
        dialog_cancle.setOnClickListener( new DialogCancelClickListener( this, dialog ) );
        // Each String[] row is used with the id at index 0 and the display name at index 1, as
        // RegionPickerItemClickListener reads them.
        List<String[]> provinces = activity.database.getRegionDao().getProvinces();
        // 1: 省列表
        StringArrayAdapter adapter = new StringArrayAdapter( activity, provinces, 1 );
        lv_question.setAdapter( adapter );
        // The same dialog and title view are passed on so the picker can retitle the dialog at
        // each step and dismiss it at the end.
        lv_question.setOnItemClickListener( new RegionPickerItemClickListener( this, lv_question, dialog_title, dialog ) );
    }
}
