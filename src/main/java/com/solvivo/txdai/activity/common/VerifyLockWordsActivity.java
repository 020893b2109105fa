/*
 * Gesture check screen: it shows the account name and compares each drawing with app.getSetting. A
 * match finishes the screen; a mismatch shows a red retry tip. Back sends the task to the
 * background instead of closing the check.
 */
package com.solvivo.txdai.activity.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.view.GestureLockView;

/**
 * 验证手势密码：登录用户回到应用时绘制已保存的图案，一致时进入，不一致时提示重绘
 */
public class VerifyLockWordsActivity extends BaseActivity implements
		GestureLockView.OnGestureDoneListener {
	TextView tipText;
	GestureLockView lockView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_view);
		tipText = (TextView) findViewById(R.id.tv_tip);
		lockView = (GestureLockView) findViewById(R.id.gesture_lock_view);
		// Verification offers no reset, so the reset view is hidden.
		findViewById(R.id.layout_reset_psw).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_name)).setText(app.getLoginInfoManager().getAccount());
		tipText.setText("请绘制解锁图案");
		lockView.setIsVerify(true);
		lockView.setOnGestureDoneListener(this);
	}

	@Override
	public boolean onGestureDone(String drawn) {
		// drawn is the receiver of equals, so a null stored setting just fails the match.
		if (drawn.equals(app.getSetting())) {
			finish();
			return true;
		}
		tipText.setTextColor(getResources().getColor(R.color.lock_red));
		tipText.setText("密码错误，请重新绘制");
		// false tells the lock view the drawing failed, and the screen stays open for another try.
		return false;
	}

	/** The lock can't be passed by back: the app goes to the background instead. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
