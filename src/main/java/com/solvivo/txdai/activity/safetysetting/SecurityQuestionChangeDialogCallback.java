/*
 * Fills in the security-question picker dialog once its window exists: sets the title, wires the
 * close icon and lists the activity's questionNames. The close listener and the row listener get
 * the same ConfirmDialog so either can dismiss it, and a row click writes the choice back into the
 * activity.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.StringSpinnerAdapter;
import com.solvivo.txdai.util.ConfirmDialog;

class SecurityQuestionChangeDialogCallback implements ConfirmDialog.DialogInitializer
{
	final SecurityQuestionChangeActivity activity;
	private final ConfirmDialog dialog;
	
	SecurityQuestionChangeDialogCallback(SecurityQuestionChangeActivity activity, ConfirmDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void initView(Window window, AlertDialog dlg) {
		 TextView title = (TextView) window.findViewById(R.id.dialog_title);
         ImageView close = (ImageView) window.findViewById(R.id.dialog_cancle);
         ListView listView1 = (ListView) window.findViewById(R.id.lv_question);
         title.setText("选择安全问题");
         close.setOnClickListener(new DialogCloseClickListener(this, dialog));

         // A new adapter is made on every open from questionNames as it is at that moment, so
         // names loaded after an earlier open are shown and the rows match questionIds by
         // position.
         activity.questionAdapter = new StringSpinnerAdapter(activity.context, activity.questionNames);
         listView1.setAdapter(activity.questionAdapter);
         activity.questionAdapter.notifyDataSetChanged();

         listView1.setOnItemClickListener(new QuestionItemClickListener(this, dialog));
	}
}
