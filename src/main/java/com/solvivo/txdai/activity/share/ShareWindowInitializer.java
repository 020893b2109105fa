/*
 * Sets up the share dialog's window when ConfirmDialog runs its initializer. It pins the window to
 * the bottom centre with the share animation style and lets an outside tap cancel it. It points
 * all eight buttons at the dialog's single click listener and shows or hides the second button row
 * according to compactMode.
 */
package com.solvivo.txdai.activity.share;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.ConfirmDialog;

class ShareWindowInitializer implements ConfirmDialog.DialogInitializer {
	
	final ShareDialog dialog;

	ShareWindowInitializer(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void initView(Window window, AlertDialog dlg) {
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setWindowAnimations(R.style.sharedlgstyle);
		// An outside tap cancels the dialog without going through ShareClickListener.
		dlg.setCanceledOnTouchOutside(true);
		((Button) window.findViewById(R.id.btn_share_1)).setOnClickListener(dialog.clickListener);
		((Button) window.findViewById(R.id.btn_share_2)).setOnClickListener(dialog.clickListener);
		((Button) window.findViewById(R.id.btn_share_3)).setOnClickListener(dialog.clickListener);
		((Button) window.findViewById(R.id.btn_share_4)).setOnClickListener(dialog.clickListener);
		((Button) window.findViewById(R.id.btn_share_5)).setOnClickListener(dialog.clickListener);
		((Button) window.findViewById(R.id.btn_share_6)).setOnClickListener(dialog.clickListener);
		((Button) window.findViewById(R.id.btn_share_7)).setOnClickListener(dialog.clickListener);
		((Button) window.findViewById(R.id.btn_cancel)).setOnClickListener(dialog.clickListener);
		
		LinearLayout ll_line2 = (LinearLayout) window.findViewById(R.id.ll_line2);
		
		// true gives GONE, so the row takes no space at all, and false forces VISIBLE; both
		// branches are set explicitly.
		if (dialog.compactMode) {
			ll_line2.setVisibility(View.GONE);
		} else {
			ll_line2.setVisibility(View.VISIBLE);
		}
	}

}
