/*
 * Lets the user replace the security question and answer after entering the old answer. The old
 * question text arrives in the "question" extra. initViews sends clicks from all three clickable
 * views to onClick and loads every question with GetAllSafetyQuestion through
 * SecurityQuestionChangeLoadCallback. onClick does one of three things: it opens the question
 * picker dialog, it validates the input and sends ModifySafetyQuestion, or it starts
 * FindBackQuestionActivity. A RESULT_OK from that screen closes this one with RESULT_OK as well.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.StringSpinnerAdapter;
import com.solvivo.txdai.entity.SafetyQuestionResponse;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;

public class SecurityQuestionChangeActivity extends BaseActivity implements
		OnClickListener {
	
	/**
	 * Defaults to "1" until the questions load or the picker dialog changes it, so a submit always
	 * has a question id.
	 */
	String questionId = "1";
	StringSpinnerAdapter questionAdapter;
	TextView questionChangeText;
	private Button okButton;
	private TextView oldQuestionText, findAnswerText;
	private EditText oldAnswerInput, newAnswerInput;
	private LinearLayout changeLayout;
	String[] questionNames = null;
	String[] questionIds = null;
	private SafetyQuestionResponse questionData;
	private String phoneNumber = null;
	/**
	 * Accepts one or more letters, digits, underscores or Chinese characters from U+4E00 to
	 * U+9FA5.
	 */
	private String answerPattern="([\u4e00-\u9fa5]|\\d|_|[a-zA-Z])+";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_security_question_change, 1);
		showNoticeWithAction("", "修改安全问题", "");
		BackgroundRequests.postMessage("answer");
		initViews();
	}

	private void initViews() {
		oldQuestionText = (TextView) findViewById(R.id.tv_old_question);
		oldAnswerInput = (EditText) findViewById(R.id.et_old_answer);
		questionChangeText = (TextView) findViewById(R.id.tv_question_change);
		changeLayout = (LinearLayout) findViewById(R.id.ll_question_change);
		newAnswerInput = (EditText) findViewById(R.id.et_new_answer);
		okButton = (Button) findViewById(R.id.btn_questionchange_ok);
		findAnswerText = (TextView) findViewById(R.id.tv_findanswer);

		okButton.setOnClickListener(this);
		changeLayout.setOnClickListener(this);
		findAnswerText.setOnClickListener(this);
		
		String question = getIntent().getStringExtra("question");
		// The old-question text is replaced only for a non-empty extra; otherwise the layout's own
		// text stays.
		if (!StringUtils.isNullOrEmpty(question)) {
		oldQuestionText.setText(question);
		}
		loadQuestions(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so a RESULT_OK from any screen started for a result finishes
		// this one and passes RESULT_OK on to its caller. The only such start here is
		// FindBackQuestionActivity, with code 0.
		if(resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
			
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_question_change:
			// 选择安全问题
			CommonUtils.hideSoftKeyboard(this);
			ConfirmDialog dialog = new ConfirmDialog(
					SecurityQuestionChangeActivity.this,
					R.layout.dialog_security_question);
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) (context)
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getMetrics(dm);
			dialog.setCancelOnTouchOutside(true);
			// The picker content is built by SecurityQuestionChangeDialogCallback, which gets both
			// this activity and the dialog; outside taps close it.
			dialog.setInitializer(new SecurityQuestionChangeDialogCallback(
					SecurityQuestionChangeActivity.this, dialog));
			dialog.show();
			break;
		case R.id.btn_questionchange_ok:
			String newanswer = newAnswerInput.getText().toString();
			String oldanswer = oldAnswerInput.getText().toString();
			// The old answer is checked only for emptiness. The new answer goes through four
			// checks in order: empty, spaces (ASCII or U+3000), all digits, and the pattern. The
			// first failure shows its toast and stops.
			if(oldanswer==null||"".equals(oldanswer)){
			showToast("原答案不能为空");
			}
			else if(newanswer==null||"".equals(newanswer)){
				showToast("新答案不能为空");
			}
			else if(newanswer.contains(" ")||newanswer.contains("\u3000")){
				showToast("请不要输入空格");
			}
			else if(StringUtils.isAllDigits(newanswer)){
				showToast("新问题答案不能全是数字");
			}
			else if(!StringUtils.matches(newanswer, answerPattern)){
				showToast("仅支持英文，数字，中文，下划线或组合");
			}
			else{
			// submitNewAnswer reads both fields again rather than using these locals, so it sends
			// the same text that was just validated.
			submitNewAnswer(true);
			}
			
		
			break;
		case R.id.tv_findanswer:
			phoneNumber = getIntent().getStringExtra("PhoneNumber");
			// An empty or missing "isauthentication" extra means no identity is bound, so the user
			// is told to bind one instead of going on to answer recovery.
			if (StringUtils.isNullOrEmpty(getIntent().getStringExtra("isauthentication") )) {
				showToast("请绑定身份证，再找回安全答案");
				return;
			} 
			else {
				Intent intent = new Intent(
						SecurityQuestionChangeActivity.this,
						FindBackQuestionActivity.class);
				// The phone number is forwarded only when the extra exists; the value is the one
				// just read into phoneNumber.
				if (getIntent().getStringExtra("PhoneNumber") != null) {
					intent.putExtra("PhoneNumber", phoneNumber);
				}
				// Started for a result with code 0, so onActivityResult can close this screen when
				// recovery returns RESULT_OK.
				startPageForResult(intent, 0);
			}
			break;
		default:
			break;
		}

	}
	private void loadQuestions(boolean isprogress) {
		HashMap<String ,String> maps = new HashMap<String, String>();
		maps.put("messagename", "GetAllSafetyQuestion");
		requestData(maps, SafetyQuestionResponse.class, new SecurityQuestionChangeLoadCallback(this), isprogress);
		
	}
	/**
	 * 提交原问题的答案与新的答案
	 */
	private void submitNewAnswer(boolean isprogress) {
		HashMap<String, String> maps = new HashMap<String, String>();
		// Sends the user id, the old answer, the current questionId and the new answer. The reply
		// is also parsed as SafetyQuestionResponse and goes to
		// SecurityQuestionChangeSubmitCallback.
		maps.put("messagename", "ModifySafetyQuestion");
		maps.put("userid", app.userId);
		maps.put("oldanswer", oldAnswerInput.getText().toString());
		maps.put("question", questionId);
		maps.put("answer", newAnswerInput.getText().toString());
		requestData(maps, SafetyQuestionResponse.class, new SecurityQuestionChangeSubmitCallback(this), isprogress);
	}

}
