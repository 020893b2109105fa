/*
 * Counts down on a button while a verification code cannot be resent. Each tick disables the
 * button and shows the seconds left. Finishing restores the prompt text and size and makes the
 * button clickable again.
 */
package com.solvivo.txdai.view;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 类名称：SmsCountDownTimer
 */
public class SmsCountDownTimer extends CountDownTimer {
	private Button button;

	/**
	 * 创建总时长为millisInFuture、按countDownInterval间隔计时的倒计时器
	 * 
	 * @param millisInFuture
	 *            毫秒 总时间
	 * @param countDownInterval
	 *            毫秒 执行tick的间隔
	 */
	public SmsCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	// 倒计时结束
	@Override
	public void onFinish() {
		button.setText("获取验证码");
		button.setTextSize(13);
		button.setClickable(true);
	}

	// 显示剩余秒数
	@Override
	public void onTick(long millisUntilFinished) {
		button.setClickable(false);
		button.setTextSize(12);
		// Integer division truncates; for example, 59,800 ms left shows 59.
		button.setText(millisUntilFinished / 1000 + "秒后重新发送");
	}

}
