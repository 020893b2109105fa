/*
 * Applies a row chosen in the security-question list: copies the id and name at that position from
 * the change activity's arrays into its selection, then closes the dialog.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.util.ConfirmDialog;

class QuestionItemClickListener implements AdapterView.OnItemClickListener
{
	final SecurityQuestionChangeDialogCallback callback;
	private final ConfirmDialog dialog;
	
	QuestionItemClickListener(SecurityQuestionChangeDialogCallback callback, ConfirmDialog dialog)
	{
		this.callback = callback;
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes questionIds and questionNames alike, which lines up because the list's
		// adapter is built from questionNames.
		callback.activity.questionId = callback.activity.questionIds[position];
		callback.activity.questionChangeText.setText(callback.activity.questionNames[position]);
		dialog.dismiss();
	}
}
