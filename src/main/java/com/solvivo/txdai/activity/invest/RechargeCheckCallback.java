/*
 * Acts on a safety-settings check made before paying. Result "102" just dismisses the loading
 * dialog. Result "100" either submits the investment (payMode 1) or heads to recharge, and it
 * sends the user to SecuritySettingsActivity with a toast when a needed binding is missing. Other
 * result codes do nothing in onSuccess; cancel, finish and failure dismiss the dialog.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.activity.recharge.RechargeAboutMoneyInfoActivity;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.StringUtils;

class RechargeCheckCallback implements RequestHelper.Callback<SafetySettingInfo> {
    final NowPayInvestmentActivity activity;

    RechargeCheckCallback(NowPayInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SafetySettingInfo result) {
        if ("102".equals(result.result)) {
            activity.dismissLoadingDialog();
        } else if ("100".equals(result.result)) {
            // payMode 1 needs both phonebind and isauthentication non-empty. The dialog is left
            // open while submitInvestment(false) carries on.
            if (activity.payMode == 1) {
                if (!StringUtils.isEmpty(result.phonebind) && !StringUtils.isEmpty(result.isauthentication)) {
                    activity.submitInvestment(false);
                } else {
                    activity.dismissLoadingDialog();
                    activity.showToast("您尚未进行身份认证或手机绑定，以上信息是提取账户资金时的重要核对依据，绑定后可有效防止资金被盗");
                    activity.startPage(new Intent(activity, SecuritySettingsActivity.class));
                }
            } else {
                // Recharge checks the phone binding first and then authentication, so a user
                // missing both sees only the phone message.
                if (!StringUtils.isEmpty(result.phonebind)) {
                    if (!StringUtils.isEmpty(result.isauthentication)) {
                        activity.dismissLoadingDialog();
                        // Only a user with both bindings present reaches
                        // RechargeAboutMoneyInfoActivity.
                        activity.startPage(new Intent(activity, RechargeAboutMoneyInfoActivity.class));
                    } else {
                        activity.dismissLoadingDialog();
                        activity.showToast("您尚未完成身份认证，无法进行充值！");
                        activity.startPage(new Intent(activity, SecuritySettingsActivity.class));
                    }
                } else {
                    activity.dismissLoadingDialog();
                    activity.showToast("您尚未完成手机认证，无法进行充值！");
                    activity.startPage(new Intent(activity, SecuritySettingsActivity.class));
                }
            }
        }
    }

    @Override
    public void onCancel() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
    }
}
