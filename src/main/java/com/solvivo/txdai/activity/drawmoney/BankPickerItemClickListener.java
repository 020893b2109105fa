/*
 * Applies a row chosen in the bank picker to BankInfoActivity. It replaces selectedBank with the
 * adapter's item, shows its bank name, sets the visibility of the location and sub-branch rows,
 * then closes the dialog.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.entity.BankSummary;
import com.solvivo.txdai.util.ConfirmDialog;

class BankPickerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final BankPickerDialogCallback	outer;
	private final ConfirmDialog		dialog;

	BankPickerItemClickListener(BankPickerDialogCallback bankpickerdialogcallback, ConfirmDialog confirmdialog) {
		outer = bankpickerdialogcallback;
		dialog = confirmdialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The whole BankSummary object is replaced, so bank, bankid and morebankcardinfo all come
		// from the picked row.
		outer.activity.selectedBank = (BankSummary) parent.getAdapter().getItem(position);
		Log.v("bankpicker", outer.activity.selectedBank.bankid);
		outer.activity.bankChoiceView.setText(outer.activity.selectedBank.bank);
		// This is the same rule used when a card is loaded: "1" hides the location and sub-branch
		// rows and both divider lines, and anything else shows them.
		if ("1".equals(outer.activity.selectedBank.morebankcardinfo)) {
			outer.activity.openLocationLayout.setVisibility(View.GONE);
			outer.activity.subBranchLayout.setVisibility(View.GONE);
			outer.activity.hideLine.setVisibility(View.GONE);
			outer.activity.hideLine2.setVisibility(View.GONE);
		} else {
			outer.activity.openLocationLayout.setVisibility(View.VISIBLE);
			outer.activity.subBranchLayout.setVisibility(View.VISIBLE);
			outer.activity.hideLine.setVisibility(View.VISIBLE);
			outer.activity.hideLine2.setVisibility(View.VISIBLE);
		}
		dialog.dismiss();
	}
}
