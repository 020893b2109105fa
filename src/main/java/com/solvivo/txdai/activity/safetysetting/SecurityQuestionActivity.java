/*
 * Lets the user pick a security question and set its answer. onCreate builds the screen, wires two
 * click handlers and asks the server for every question with GetAllSafetyQuestion, whose reply
 * goes to SecurityQuestionLoadCallback. Tapping the question row opens a picker dialog built by
 * SecurityQuestionDialogCallback. The OK button validates the typed answer and sends
 * SafetyQuestionSetting with questionId and the answer. Both callbacks are handed this activity.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.content.Context;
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
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.SafetyQuestionResponse;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;

public class SecurityQuestionActivity extends BaseActivity {
	/**
	 * Starts as "1", so a submit made before anything replaces it still sends a question id.
	 */
	String questionId = "1";
	private LinearLayout questionLayout;
	private Button okButton;
	TextView questionText;
	StringSpinnerAdapter questionAdapter;
	String[] questionNames = null;
	String[] questionIds = null;
	EditText answerInput;
	private SafetyQuestionResponse questionData;
	private BaseResult resultData;
	String selectedQuestion,answer;
	/**
	 * 中文、数字、下划线、英文（大小写）
	 */
	String answerPattern="([\u4e00-\u9fa5]|\\d|_|[a-zA-Z])+";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentLayout(R.layout.activity_security_question,1);
		
		showNoticeWithAction("", "安全问题", "");
		initViews();
		BackgroundRequests.postMessage("answer");
		// Runs after initViews, so the views are bound before the load reply is handled.
		loadQuestions(true);
	}
	private void initViews() {
		questionLayout = (LinearLayout) findViewById(R.id.ll_question);
		questionText = (TextView) findViewById(R.id.tv_question);
		answerInput = (EditText) findViewById(R.id.et_answer);
		okButton = (Button) findViewById(R.id.btn_security_question_ok);
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				answer = answerInput.getText().toString();
				// The checks run in this order and stop at the first failure, each with its own
				// toast; only an answer that passes all four is submitted.
				if(answer==null||"".equals(answer)){
					showToast("安全答案不能为空");
				}
				else if(answer.contains(" ")||answer.contains("\u3000")){
					showToast("请不要输入空格");
				}
				else if(StringUtils.isAllDigits(answer)){
					showToast("安全问题的答案不能全是数字");
				}
				else if(!StringUtils.matches(answer,answerPattern)){
					showToast("仅支持英文，数字，中文，下划线或组合");
				}
				else{
					submitAnswer(true);
				}
			}
		});
		// 设置选择安全问题点击事件
		questionLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
						ConfirmDialog dialog = new ConfirmDialog(
								SecurityQuestionActivity.this,
								R.layout.dialog_security_question);
						DisplayMetrics dm = new DisplayMetrics();
						((WindowManager) (context).getSystemService(Context.WINDOW_SERVICE))
								.getDefaultDisplay().getMetrics(dm);
						dialog.setCancelOnTouchOutside(true);
						// Taps outside the dialog close it.
						dialog.setInitializer(new SecurityQuestionDialogCallback(
								SecurityQuestionActivity.this, dialog));
						dialog.show();

					
			}
		});

	}
	/**
	 * 提交安全问题
	 * @param isprogress
	 */
	private void submitAnswer(boolean isprogress) {
		HashMap<String,String> maps = new HashMap<String, String>();
		maps.put("messagename","SafetyQuestionSetting");
		maps.put("question", questionId);
		maps.put("answer", answer);
		maps.put("userid", app.userId);
		requestData(maps, BaseResult.class,
				new SecurityQuestionSubmitCallback(this),isprogress);
		
	}
	/**
	 * 读取安全问题
	 * @param isprogress
	 */
	private void loadQuestions(boolean isprogress) {
		HashMap<String,String> maps = new HashMap<String, String>();
		maps.put("messagename","GetAllSafetyQuestion");
		// The reply is parsed as SafetyQuestionResponse.
		requestData(maps, SafetyQuestionResponse.class, new SecurityQuestionLoadCallback(this), isprogress);
		
	}
}
