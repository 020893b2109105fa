/*
 * Fills in the bank-card picker that a ConfirmDialog shows. It sets the title, makes the cancel
 * icon dismiss the ConfirmDialog through DialogCancelListener, and lists the given banks in a
 * BankInfoAdapter with its default tag hidden. Item taps go to a BankItemClickListener, which gets
 * the same bank list and ConfirmDialog.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.BankInfoAdapter;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.ConfirmDialog.DialogInitializer;

import java.util.List;

class BankCardDialogCallback implements DialogInitializer {
	final GetMoneyActivity activity;
	BankCardDialogCallback(GetMoneyActivity activity, List banks, ConfirmDialog callback) {
		this.activity = activity;
		this.banks = banks;
		this.callback = callback;
	}

	private final List banks;
	private final ConfirmDialog callback;

	@Override
	public void initView(Window w, AlertDialog dialog) {
		TextView title = (TextView) w.findViewById(R.id.dialog_title);
		ImageView cancel = (ImageView) w.findViewById(R.id.dialog_cancle);
		ListView lView = (ListView) w.findViewById(R.id.lv_question);
		title.setText("选择银行卡");
		// The cancel icon closes the ConfirmDialog wrapper, not the AlertDialog passed to this
		// method.
		cancel.setOnClickListener(new DialogCancelListener(this,callback));
		BankInfoAdapter bankInfoAdapter = new BankInfoAdapter(activity, banks);
		bankInfoAdapter.setShowDefaultTag(false);
		lView.setAdapter(bankInfoAdapter);
		lView.setOnItemClickListener(new BankItemClickListener(this, banks, callback));
	}

}
