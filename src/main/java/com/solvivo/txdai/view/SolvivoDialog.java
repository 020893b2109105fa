/*
 * Dialog subclass whose nested Builder holds only the positive and negative DialogInterface click
 * listeners.
 */
package com.solvivo.txdai.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 应用样式的对话框；Builder保存确认、取消按钮的点击监听器
 */
public class SolvivoDialog extends Dialog {

	public SolvivoDialog(Context context) {
		super(context);
	}

	public static class Builder {
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;
	}
}
