package com.solvivo.txdai.activity.safetysetting;

import android.view.View;

import com.solvivo.txdai.util.StringUtils;

/**
 * Checks the entered address and asks the service to send the verification mail to it.
 */
class BindMailboxClickListener implements View.OnClickListener {
	final BindMailboxActivity activity;

	BindMailboxClickListener(BindMailboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The address is trimmed first, so surrounding spaces do not fail the format check; the
		// stored value is the trimmed one.
		activity.mailbox = activity.mailboxInput.getText().toString().trim();
		if (StringUtils.isEmpty(activity.mailbox)) {
			activity.showToast("邮箱不能为空");
		} else if (!StringUtils.isEmail(activity.mailbox)) {
			activity.showToast("邮箱格式不正确");
		} else {
			activity.requestEmailVerify(true);
		}
	}
}
