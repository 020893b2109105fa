/*
 * Routes taps on the bank-card verification screen to the owning RecharAuthenInfoActivity, reading
 * and writing its package-visible fields directly. A tap on the code button stores the typed phone
 * in activity.phone before sending, so the request uses that number. The usePlaceOrder flag then
 * chooses between placing an order with an SMS and sending the SMS alone. The confirm tap calls
 * confirmPay only once the agreement box is checked and both the phone and the code are non-empty.
 */
package com.solvivo.txdai.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.HCFDetailWebviewActivity;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

class AuthenClickListener implements View.OnClickListener {
	final RecharAuthenInfoActivity activity;
	
	AuthenClickListener(RecharAuthenInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every tap, including taps that fall through to the default
		// branch.
		activity.hideSoftKeyboard();
		switch (v.getId()) {
		/* 获取验证码 */
		case R.id.authen_gain_text_verify:
			String phoneNo = activity.phoneEdit.getText().toString();
			if (StringUtils.isEmpty(phoneNo)) {
				activity.showToast("手机号不能为空");
			} else {
				activity.phone = phoneNo;
				if (activity.usePlaceOrder) {
					activity.sendPlaceOrderMsg(true);
				} else {
					activity.sendSingleMsg(true);
				}
			}
			break;
		// 切换协议勾选状态
		case R.id.authen_checkBox_content:
			// Tapping the agreement text flips the checkbox, so the words act like part of the
			// box.
			if (activity.agreeCheckBox.isChecked()) {
				activity.agreeCheckBox.setChecked(false);
			} else {
				activity.agreeCheckBox.setChecked(true);
			}
			break;
		/* 跳转到充值认证协议页 */
		case R.id.authen_checkBox_content_pay:
			Intent intent = new Intent(activity,HCFDetailWebviewActivity.class);
			intent.putExtra("currentUrl", "http://m.paysite.example/WapPayForCapitalIn/PaymentAgreement.html?src=client&orderid="+activity.orderId);
			intent.putExtra("paymenttitle",true);
			activity.startPage(intent);
			break;
		/* 确认授权协议 */
		case R.id.authen_text_button_confirm:
			if (activity.agreeCheckBox.isChecked()) {
				if (StringUtils.isEmpty(activity.phoneEdit.getText().toString())) {
					activity.showToast("请输入银行预留手机号");
				} else if (StringUtils.isEmpty(activity.verifyEdit.getText().toString())) {
					activity.showToast("验证码不正确,请重新输入");
				} else {
					activity.confirmPay(true);
				}
			} else {
				// With the box unchecked, no request is sent; a prompt dialog asks the user to
				// read and tick the agreement.
				CommonUtils.showCommonDialog(activity, -1, "提示",
						"  "+"请认真阅读支付协议,并勾选", "确认", "", new AgreementDialogListener(this), 3);
			}
			break;
		default:
			break;
		}
		
	}

}
