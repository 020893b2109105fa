/*
 * Builds the content of the bank picker ConfirmDialog when the dialog calls initView with its
 * window. It sets the title to "choose bank", wires the close icon to dismiss, and lists the
 * activity's bankList. Tapping a row goes to BankPickerItemClickListener, which writes the choice
 * back to the activity and dismisses the same dialog.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.BankSpinnerAdapter;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.ConfirmDialog.DialogInitializer;

class BankPickerDialogCallback implements DialogInitializer {
	final BankInfoActivity activity;
	private final ConfirmDialog dialog;

	BankPickerDialogCallback(BankInfoActivity bankInfoActivity, ConfirmDialog confirmDialog) {
		activity = bankInfoActivity;
		dialog = confirmDialog;
	}

	@Override
	public void initView(Window window, AlertDialog alertDialog) {
		TextView dialogTitleView = (TextView) window.findViewById(R.id.dialog_title);
		ImageView dialogCancelView = (ImageView) window.findViewById(R.id.dialog_cancle);
		ListView contentList = (ListView) window.findViewById(R.id.lv_question);
		dialogTitleView.setText("选择银行");
		dialogCancelView.setOnClickListener(new BankPickerCancelListener(this, dialog));
		// bankList must already hold the banks to show; BankListLoadCallback sets it just before
		// calling showBankSelectDialog.
		contentList.setAdapter(new BankSpinnerAdapter(activity, activity.bankList));
		contentList.setOnItemClickListener(new BankPickerItemClickListener(this, dialog));
	}
}
