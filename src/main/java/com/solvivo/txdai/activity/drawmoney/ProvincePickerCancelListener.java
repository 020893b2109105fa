/*
 * Dismisses the region picker dialog when its close icon is tapped, at whichever level the picker
 * is showing. Region fields already set on the activity stay unchanged, since they are written
 * only on a county tap.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.util.ConfirmDialog;

class ProvincePickerCancelListener implements android.view.View.OnClickListener {
	final ProvincePickerDialogCallback outer;
	private final ConfirmDialog dialog;

	ProvincePickerCancelListener(ProvincePickerDialogCallback provincepickerdialogcallback, ConfirmDialog confirmdialog) {
		outer = provincepickerdialogcallback;
		dialog = confirmdialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
