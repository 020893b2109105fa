/*
 * Validates the three fields of the login-password change screen when the submit button is pressed
 * and, only once every check passes, asks the activity to send the change with
 * requestModifyPassword(true).
 */
package com.solvivo.txdai.activity.safetysetting;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.StringUtils;

class AlterLoginCodeClickListener implements View.OnClickListener
{
	final AlterLoginCodeActivity activity;
	
	AlterLoginCodeClickListener(AlterLoginCodeActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sub:
			activity.loginCode = activity.oldCodeInput.getText().toString();
			activity.verifyCode = activity.newCodeInput.getText().toString();
			activity.confirmCode = activity.newCodeConfirmInput.getText()
					.toString();
			// Checks run in a fixed order and stop at the first failure, so one press shows at
			// most one toast; old and new codes must be 6 to 16 characters and pass isValidChars,
			// while the confirmation only needs to be non-empty and equal to the new code, which
			// already passed those rules.
			if (StringUtils.isEmpty(activity.loginCode)) {
				activity.showToast("密码不能为空");
			} else if (!(activity.loginCode.length() >= 6 && activity.loginCode.length() <= 16)) {
				activity.showToast("6-16个字符，区分大小写");
			} else if (!StringUtils.isValidChars(activity.loginCode)) {
				activity.showToast("请不要输入特殊字符或空格");
			} else if (StringUtils.isEmpty(activity.verifyCode)) {
				activity.showToast("新密码不能为空");
			} else if (!(activity.verifyCode.length() >= 6 && activity.verifyCode.length() <= 16)) {
				activity.showToast("6-16个字符，区分大小写");
			} else if (!StringUtils.isValidChars(activity.verifyCode)) {
				activity.showToast("请不要输入特殊字符或空格");
			} else if (StringUtils.isEmpty(activity.confirmCode)) {
				activity.showToast("密码不能为空");
			} else if (!activity.confirmCode.equals(activity.verifyCode)) {
				activity.showToast("两次密码不一致");
			} else {
				activity.requestModifyPassword(true);
			}
			break;
		}
	}
}
