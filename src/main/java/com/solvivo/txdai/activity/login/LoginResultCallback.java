/*
 * Handles the login reply. Only result "100" with a non-empty userid counts as success. On success
 * it stores the user id and token in the app and the login info manager, saves the remember flag
 * and records the account or phone by mode. It then either opens lock-word setup or finishes the
 * activity with RESULT_OK. Any other reply, failure, finish or cancel leaves the screen unchanged.
 */
package com.solvivo.txdai.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.activity.common.SettingLockWordsActivity;
import com.solvivo.txdai.api.RequestHelper.Callback;
import com.solvivo.txdai.entity.LoginResult;
import com.solvivo.txdai.util.StringUtils;

class LoginResultCallback implements Callback<LoginResult>{
	final CommomLoginActivity activity;

	LoginResultCallback(CommomLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResult result) {
		if("100".equals(result.result) && !StringUtils.isEmpty(result.userid)){
			activity.app.userId = result.userid;
			activity.app.userToken = result.soufunportid;
			activity.app.getLoginInfoManager().setUid(result.userid);
			activity.app.getLoginInfoManager().setPassportId(result.soufunportid);
			
			// Saves the flag copied from the checkbox at submit, which restoreLoginState reads the
			// next time the screen opens.
			SharedPreferences.Editor et =activity. recordPrefs.edit();
			et.putBoolean("isRecord", activity.rememberRecord);
			et.commit();
			
			// The flag set here decides which mode restoreLoginState shows on the next visit, and
			// whether the account or the phone number is remembered.
			if(activity.accountLoginMode){
				activity.app.analyticsEnabled = true;
				activity.app.getLoginInfoManager().setAccount(activity.account);
			}else{
				activity.app.analyticsEnabled = false;				
				activity.app.getLoginInfoManager().setTel(activity.tel);
			}
			
			// With no lock setting, lock-word setup opens. Its result returns to
			// CommomLoginActivity under REQUEST_LOCK_WORDS, which then finishes the screen.
			if (StringUtils.isEmpty(activity.app.getSetting())) {
				Intent intent = new Intent(activity.context2, SettingLockWordsActivity.class);
				activity.startActivityForResult(intent,activity. REQUEST_LOCK_WORDS);
			} else {
				if (activity.fromIndex) {
					MainActivity.needsAccountTab = true;
					activity.setResult(Activity.RESULT_OK);
					activity.overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					activity.finish();
				} else {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}
}
