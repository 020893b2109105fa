package com.solvivo.txdai.util;

import android.app.Activity;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.LoanApplyParams;
import com.solvivo.txdai.entity.LoginResult;
import com.solvivo.txdai.entity.loan.LoanApplyUser;

import java.util.HashMap;

/**
 * 提交贷款申请的流程：未登录时先用手机号和短信验证码注册账户，已登录但未绑定手机时先绑定手机，
 * 然后提交申请。结果经FlowCallback交回，requestCode是结束流程的那一步：
 * 1 注册或绑定手机，2 提交申请（成功时response为申请编号）。
 */
public class AccountRequestHelper {
	/** 流程各步的结果 */
	public interface FlowCallback {
		public void onSuccess(int requestCode, String response);

		public void onNetworkError(int requestCode, String message);

		public void onError(int requestCode, String message);
	}

	public static final int STEP_ACCOUNT = 1;
	public static final int STEP_APPLY = 2;

	private final FlowCallback callback;
	private final LoanApplyParams params;
	private final RequestHelper requestHelper;

	public AccountRequestHelper(Activity activity, FlowCallback callback, LoanApplyParams params) {
		this.callback = callback;
		this.params = params;
		requestHelper = new RequestHelper(activity);
	}

	/**
	 * loggedIn为false时先注册，authCodeExempt为false时（手机未绑定）先绑定手机，再提交申请
	 */
	public void submit(boolean loggedIn, boolean authCodeExempt) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Registration comes first. Binding is tried only for a logged-in user, and apply runs
		// only when neither is needed.
		if (!loggedIn) {
			map.put("messagename", "AccountRegist");
			map.put("phonenumber", params.phone);
			map.put("vertifycode", params.authCode);
			// Any failure in this step reaches FlowCallback with requestCode 1.
			requestHelper.requestObject(map, LoginResult.class, new StepCallback<LoginResult>(STEP_ACCOUNT), false, false);
		} else if (!authCodeExempt) {
			map.put("messagename", "PhoneBind");
			map.put("phonenumber", params.phone);
			map.put("userid", TxdaiApp.getInstance().userId);
			map.put("verficatecode", params.authCode);
			requestHelper.requestObject(map, BaseResult.class, new StepCallback<BaseResult>(STEP_ACCOUNT), false, false);
		} else {
			apply();
		}
	}

	private void apply() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "LoanApply");
		map.put("urltype", "iapp");
		map.put("Uid", params.userName);
		map.put("UserName", params.userId);
		map.put("LoanUse", params.loanType);
		map.put("LoanMoney", params.amount);
		map.put("City", params.city);
		map.put("LouPanId", params.houseId);
		map.put("LouPanName", params.houseName);
		map.put("ApplyName", params.applierName);
		map.put("UserPhone", params.phone);
		map.put("Referrer", params.referrer);
		map.put("ChannelId", params.channelId);
		requestHelper.requestObject(map, LoanApplyUser.class, new StepCallback<LoanApplyUser>(STEP_APPLY), false, false);
	}

	/** 一步请求的结果：成功时进入下一步，否则交给FlowCallback */
	private class StepCallback<T extends BaseResult> implements RequestHelper.Callback<T> {
		private final int step;

		StepCallback(int step) {
			this.step = step;
		}

		@Override
		public void onSuccess(T result) {
			// A result that is not OK ends the flow with the server's message, and no later step
			// runs.
			if (!BaseResult.RESULT_OK.equals(result.result)) {
				callback.onError(step, result.message);
			} else if (step == STEP_APPLY) {
				// Only apply() uses STEP_APPLY, and it asks for LoanApplyUser, so this cast holds.
				callback.onSuccess(step, ((LoanApplyUser) result).applyid);
			} else {
				// PhoneBind returns a plain BaseResult, so the login state is left as it is and
				// the flow goes straight to apply.
				if (result instanceof LoginResult) {
					// 注册成功即登录：记下登录状态，申请以这个账户提交
					LoginResult login = (LoginResult) result;
					TxdaiApp app = TxdaiApp.getInstance();
					app.userId = login.userid;
					app.userToken = login.soufunportid;
					app.getLoginInfoManager().setUid(login.userid);
					app.getLoginInfoManager().setPassportId(login.soufunportid);
					app.getLoginInfoManager().setTel(params.phone);
					// Must be set before apply(), which reads userName and userId from params.
					params.userName = login.soufunportid;
					params.userId = login.userid;
				}
				apply();
			}
		}

		@Override
		public void onFailure() {
			// A failed request is reported the same way as a cancelled one.
			callback.onNetworkError(step, "网络断开");
		}

		@Override
		public void onCancel() {
			callback.onNetworkError(step, "网络断开");
		}

		@Override
		public void onFinish() {
		}
	}
}
