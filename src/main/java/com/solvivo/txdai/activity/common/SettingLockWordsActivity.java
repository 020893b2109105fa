/*
 * Gesture-password setup screen. The first drawing is kept in password and moves the screen into
 * its confirm state. A matching second drawing saves the pattern for the current user and finishes
 * with RESULT_OK.
 */
package com.solvivo.txdai.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.view.GestureLockView;

/**
 * 设置手势密码：同一图案绘制两次，一致时按用户保存；第二次不一致时提示重绘，"重新设置"从头开始
 */
public class SettingLockWordsActivity extends BaseActivity implements
		GestureLockView.OnGestureDoneListener {
	/** true时等待第一次绘制，false时等待确认的第二次 */
	boolean isSettingMode = true;
	/** 第一次绘制的图案 */
	String password = "";
	TextView tipText;
	GestureLockView lockView;
	View resetView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_view);
		tipText = (TextView) findViewById(R.id.tv_tip);
		lockView = (GestureLockView) findViewById(R.id.gesture_lock_view);
		resetView = findViewById(R.id.layout_reset_psw);
		((TextView) findViewById(R.id.tv_name)).setText("设置手势密码");
		tipText.setText("绘制解锁图案");
		lockView.setOnGestureDoneListener(this);
		resetView.setOnClickListener(new LockWordsClickListener(this));
	}

	@Override
	public boolean onGestureDone(String drawn) {
		if (isSettingMode) {
			password = drawn;
			isSettingMode = false;
			tipText.setText("再次绘制解锁图案");
			// From here the lock view is in verify mode for the confirmation drawing, and the
			// reset view becomes visible.
			lockView.setIsVerify(true);
			resetView.setVisibility(View.VISIBLE);
			return true;
		}
		// A mismatch keeps password and the confirm state, so the next drawing is compared with
		// the same first pattern. Returning false reports the failed drawing to the lock view.
		if (!password.equals(drawn)) {
			tipText.setTextColor(getResources().getColor(R.color.lock_red));
			tipText.setText("与上次绘制不一致，请重新绘制");
			return false;
		}
		// The pattern is saved under app.userId, and only after two equal drawings.
		app.getSettingManager().saveLockWord(app.userId, password);
		showToast("手势密码设置成功");
		setResult(RESULT_OK);
		finish();
		return true;
	}
}
