/*
 * Screen for binding an email. onCreate sets the layout and notice bar, posts the email background
 * message, then binds the input and the OK button to BindMailboxClickListener. requestEmailVerify
 * sends SendEmailVerify with the user id and the mailbox field, and BindMailboxCallback handles
 * the reply.
 */
package com.solvivo.txdai.activity.safetysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.BackgroundRequests;

import java.util.HashMap;

/**
 * 设置绑定邮箱
 */
public class BindMailboxActivity extends BaseActivity {

	/**
	 * 确定按钮
	 */
	private Button okButton;
	
	/**
	 * 邮箱输入框
	 */
	EditText mailboxInput;
	
	/**
	 * 新输入的邮箱
	 */
	String mailbox;

	/**
	 * Built at field initialization, before initViews has bound mailboxInput; the listener can
	 * only use the views after onCreate.
	 */
	private View.OnClickListener clickListener = new BindMailboxClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.bind_mailbox, 1);
		showNoticeWithAction("", "", "");
		BackgroundRequests.postMessage("email");
		initViews();
	}

	/**
	 * 绑定控件，设置监听
	 */
	private void initViews() {
		mailboxInput = (EditText) findViewById(R.id.et_mailbox);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(clickListener);
	}

	/**
	 * 发送邮箱验证
	 * 
	 * @param isShow
	 *            是否开启加载框
	 */
	void requestEmailVerify(boolean isShow) {
		// Sends the mailbox String field, not the EditText text, so the caller must assign mailbox
		// first. If it is still null, the map holds a null email value.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "SendEmailVerify");
		map.put("userid", app.userId);
		map.put("email", mailbox);
		requestData(map, BaseResult.class, new BindMailboxCallback(this), isShow);
	}
}
