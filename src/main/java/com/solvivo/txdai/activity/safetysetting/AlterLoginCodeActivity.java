/*
 * Screen for changing the login password. onCreate sets the layout and message, binds the three
 * inputs and the submit button, and posts the password2 background message. Clicks go to
 * AlterLoginCodeClickListener, which can call requestModifyPassword to send the
 * ModifyLoginPassword request; AlterLoginCodeCallback handles the reply. The loginCode, verifyCode
 * and confirmCode String fields are never assigned within this class.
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
 * 修改登录密码界面
 */
public class AlterLoginCodeActivity extends BaseActivity {
	/** 获得上一次输入的原密码 */
	EditText oldCodeInput;
	/** 获得上一次输入的新密码 */
	EditText newCodeInput;
	/** 获得上一次输入的确认密码 */
	EditText newCodeConfirmInput;
	/** 提交网络请求的按钮 */
	Button submitButton;

	/** 获得当前输入的原密码 */
	String loginCode;
	/** 获得当前输入的新密码 */
	String verifyCode;
	/** 获得当前输入的确认密码 */
	String confirmCode;

	/**
	 * Built during field initialization, so the listener gets this activity before onCreate runs;
	 * the view fields stay null until initViews binds them.
	 */
	View.OnClickListener clickListener = new AlterLoginCodeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.alter_login_code, 1);
		showMessage("");
		initViews();
		BackgroundRequests.postMessage("password2");
	}

	/** 绑定控件，设置监听 */
	private void initViews() {
		oldCodeInput = (EditText) findViewById(R.id.et_old_code);
		newCodeInput = (EditText) findViewById(R.id.et_new_code);
		newCodeConfirmInput = (EditText) findViewById(R.id.et_new_code_second);
		submitButton = (Button) findViewById(R.id.btn_sub);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * 网络请求修改登录密码
	 * 
	 * @param isShow
	 *            是否开启加载框
	 */
	void requestModifyPassword(boolean isShow) {
		// The old and new passwords are read straight from the EditTexts at call time, not from
		// the String fields. The confirm input is not sent.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "ModifyLoginPassword");
		map.put("userid", app.userId);
		map.put("oldpassword", oldCodeInput.getText().toString());
		map.put("password", newCodeInput.getText().toString());
		requestData(map, BaseResult.class, new AlterLoginCodeCallback(this), isShow);
	}
}
