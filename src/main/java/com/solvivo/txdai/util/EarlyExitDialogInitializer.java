/*
 * Used as a ConfirmDialog.DialogInitializer through its parent class. When the dialog is shown,
 * initView first lets the parent bind the shared views, then writes the four early-exit strings
 * into their own text views.
 */
package com.solvivo.txdai.util;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.TextView;

import com.solvivo.txdai.R;

/**
 * The common dialog plus the early-exit figures: the plan's title, the amount that can be
 * transferred early, the service fee and the fee's explanation.
 */
class EarlyExitDialogInitializer extends CommonDialogInitializer {
	/**
	 * These are shown as given. Amount and cost are placed between a fixed label and the yuan
	 * unit, so they should be bare numbers.
	 */
	private final String planTitle;
	private final String amount;
	private final String cost;
	private final String costExplain;

	EarlyExitDialogInitializer(ConfirmDialog confirmDialog, int iconId, String title,
			String message, String submit, String cancel,
			ConfirmDialog.ConfirmDialogListener listener, String planTitle, String amount,
			String cost, String costExplain) {
		super(confirmDialog, iconId, title, message, submit, cancel, listener, true);
		this.planTitle = planTitle;
		this.amount = amount;
		this.cost = cost;
		this.costExplain = costExplain;
	}

	@Override
	public void initView(Window window, AlertDialog dialog) {
		// The parent's views are bound first, and the lines below only add to them.
		super.initView(window, dialog);
		((TextView) window.findViewById(R.id.exit_period)).setText(planTitle);
		((TextView) window.findViewById(R.id.investment_amount)).setText("可提前出让金额：" + amount + "元");
		((TextView) window.findViewById(R.id.early_exit_cost)).setText("提前出让服务费：" + cost + "元");
		((TextView) window.findViewById(R.id.early_exit_costexp)).setText(costExplain);
	}
}
