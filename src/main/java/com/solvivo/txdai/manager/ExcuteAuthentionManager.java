/*
 * Decides whether the user has finished account security setup and, if not, which setup screen to
 * guide them to. checkAuthentication stores the callback and bank-card option. It then either
 * checks a given SafetySettingInfo directly or fetches one from the server, with
 * AuthentionRequestCallback passing a good response to handleSafetyResult. Steps are checked in
 * the order phone binding, real-name identification, trade password, then bank card if forced. The
 * first missing one yields an intent plus prompt texts through onGuideRequired; otherwise onPassed
 * fires, and cancel stops a pending request.
 */
package com.solvivo.txdai.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.drawmoney.EditBankNoActivity;
import com.solvivo.txdai.activity.safetysetting.IdentificationActivity;
import com.solvivo.txdai.activity.safetysetting.PhoneBindingActivity;
import com.solvivo.txdai.activity.safetysetting.TradePasswordSettingActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;

public class ExcuteAuthentionManager {
	private LoadingTask task;
	private Context context;
	private boolean forceBankCard = false;
	/**
	 * Package-private so AuthentionRequestCallback can report failures; replaced on each
	 * checkAuthentication call.
	 */
	AuthentionCallback callback;
	
	public interface AuthentionCallback {
		public void onPassed();
		
		public void onGuideRequired(Intent intent, String message, String postiveBtnText, String negativeBtnText);
		
		public void onFailed();
	}
	
	public ExcuteAuthentionManager(Context context) {
		this.context = context;
	}
	
	public void checkAuthentication(SafetySettingInfo repo, boolean forceBankCard, AuthentionCallback callback) {
		this.callback = callback;
		this.forceBankCard = forceBankCard;
			if (repo == null) {
				requestSafetySettings();
			} else {
				handleSafetyResult(repo);
			}
	}
	
	private void requestSafetySettings() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "SafetySetting");
		map.put("userid", TxdaiApp.getInstance().userId);
		// The context is cast to Activity here, so this path needs an Activity context; the
		// returned task is kept for cancel.
		task = new RequestHelper((Activity)context).requestObject(map, SafetySettingInfo.class, new AuthentionRequestCallback(this), true, false);
	}
	
	final void handleSafetyResult(SafetySettingInfo safetyInfo) {
		if (StringUtils.isNullOrEmpty(safetyInfo.phonebind)) {
			Intent intent = new Intent(context, PhoneBindingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("safetySettingResult", safetyInfo);
			intent.putExtras(bundle);
			intent.putExtra("authGuide", true);
			callback.onGuideRequired(intent, "为了您的账户安全，请手机认证。", "立即认证", "暂不认证");
		} else if (StringUtils.isNullOrEmpty(safetyInfo.isauthentication)) {
			Intent intent = new Intent(context, IdentificationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("safetySettingResult", safetyInfo);
			intent.putExtras(bundle);
			intent.putExtra("authGuide", true);
			callback.onGuideRequired(intent, "为了您的账户安全，请实名认证", "立即认证", "暂不认证");
		} else if (StringUtils.isNullOrEmpty(safetyInfo.traderpasswordstatus) || !"1".equals(safetyInfo.traderpasswordstatus)) {
			Intent intent = new Intent(context, TradePasswordSettingActivity.class);
			intent.putExtra("state", 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("safetySettingResult", safetyInfo);
			intent.putExtras(bundle);
			intent.putExtra("authGuide", true);
			callback.onGuideRequired(intent, "为了您的账户安全，请设置交易密码", "立即设置", "暂不设置");
		} else {
			if (forceBankCard) {
				if (StringUtils.isNullOrEmpty(safetyInfo.bankcardstatus) || !"1".equals(safetyInfo.bankcardstatus)) {
					// Unlike the other guides, this intent carries realname and phone number
					// extras instead of the serialized SafetySettingInfo.
					Intent intent = new Intent(context, EditBankNoActivity.class);
					intent.putExtra("state", 0);
					intent.putExtra("realname", safetyInfo.realname);
					intent.putExtra("phonenumber", safetyInfo.phonebind);
					intent.putExtra("authGuide", true);
					callback.onGuideRequired(intent, "为了您的账户安全，请添加银行卡", "立即添加", "暂不添加");
				} else {
					callback.onPassed();
				}
			} else {
				callback.onPassed();
			}
		}
	}
	
	public void cancel() {
		// Only a live, not yet cancelled task is cancelled; the reference is then dropped, so a
		// repeat call does nothing.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
			task = null;
		}
	}
}
