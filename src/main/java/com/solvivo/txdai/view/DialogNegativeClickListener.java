/*
 * Forwards a click on the dialog's negative button to the builder's negativeListener, passing the
 * dialog and BUTTON_NEGATIVE; the listener is read at click time.
 */
package com.solvivo.txdai.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 弹出框取消按钮的点击事件监听器
 * 
 */
class DialogNegativeClickListener implements View.OnClickListener {

	final SolvivoDialog.Builder builder;
	private final SolvivoDialog dialog;

	DialogNegativeClickListener(SolvivoDialog.Builder builder,SolvivoDialog dialog) {
		this.builder = builder;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
	}
}
