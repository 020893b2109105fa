/*
 * Sets up the question picker dialog of the security question screen. initView sets the title,
 * wires the close icon, and builds a new StringSpinnerAdapter over questionNames for the list.
 * Picking a row copies the matching question ID and name into the activity, shows the name and
 * dismisses the dialog. The close icon only dismisses it.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.StringSpinnerAdapter;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * Builds the question picker of the first-time setting screen: a title, a close button and the
 * loaded question names; a chosen row becomes the question to answer.
 */
class SecurityQuestionDialogCallback implements ConfirmDialog.DialogInitializer,
		AdapterView.OnItemClickListener, View.OnClickListener {
	final SecurityQuestionActivity activity;
	private final ConfirmDialog dialog;

	SecurityQuestionDialogCallback(SecurityQuestionActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void initView(Window window, AlertDialog alertDialog) {
		((TextView) window.findViewById(R.id.dialog_title)).setText("选择安全问题");
		((ImageView) window.findViewById(R.id.dialog_cancle)).setOnClickListener(this);
		ListView listView = (ListView) window.findViewById(R.id.lv_question);
		activity.questionAdapter = new StringSpinnerAdapter(activity.context, activity.questionNames);
		listView.setAdapter(activity.questionAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both arrays are read at the list position, so they must match the list in length and
		// order; for example, row 2 takes questionIds[2] and questionNames[2].
		activity.questionId = activity.questionIds[position];
		activity.selectedQuestion = activity.questionNames[position];
		activity.questionText.setText(activity.selectedQuestion);
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
