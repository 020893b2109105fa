/*
 * Shows the screen displayed after registration, holding the userid extra and one button handled
 * by GoSetLoginCodeClickListener. When a child returns REQUEST_REGISTER_SUCCESS with RESULT_OK,
 * this screen passes RESULT_OK back and closes. The back key closes it with a slide-right
 * animation and sets no result.
 */
package com.solvivo.txdai.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;

public class RegisterSuccessActivity extends BaseActivity {
	private Button submitButton;
	String userId;
	/**
	 * Only this request code, together with RESULT_OK, makes the screen return a result and
	 * finish.
	 */
	public static final int REQUEST_REGISTER_SUCCESS = 110;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.register_success_view,1);
		showMessage("注册成功");
		initViews();
	}

	private void initViews() {
		submitButton = (Button) findViewById(R.id.btn_sub);
		readUserId();
		bindListeners();
	}
	
	private void readUserId(){
		// Becomes null when the intent carries no userid extra.
		userId = getIntent().getStringExtra("userid");
	}

	private void bindListeners() {
		submitButton.setOnClickListener(new GoSetLoginCodeClickListener(this));
	}
	
	@Override
	protected void onHeaderAction(int flag) {
		super.onHeaderAction(flag);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeats of a held back key. The event is still passed
		// on to the base class afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_REGISTER_SUCCESS && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}
	
	
}
