/*
 * Decides where a recharge request goes once the user's safety settings arrive. With both phone
 * binding and identity check present it opens the recharge page; otherwise it shows a toast saying
 * what is missing and opens security settings.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;

import com.solvivo.txdai.activity.recharge.RechargeAboutMoneyInfoActivity;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.StringUtils;

class CrowdfundingRechargeCheckCallback implements RequestHelper.Callback<SafetySettingInfo> {
    final HouseCrowdfundingActivity activity;

    CrowdfundingRechargeCheckCallback(HouseCrowdfundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SafetySettingInfo info) {
        // Phone binding is checked first, so a user missing both steps is told only about the
        // phone.
        if (!StringUtils.isEmpty(info.phonebind)) {
            if (!StringUtils.isEmpty(info.isauthentication)) {
                this.activity.startPage(new Intent(this.activity.context, RechargeAboutMoneyInfoActivity.class));
            } else {
                this.activity.showToast("您尚未完成身份认证，无法进行充值！");
                this.activity.startPage(new Intent(this.activity.context, SecuritySettingsActivity.class));
            }
        } else {
            this.activity.showToast("您尚未完成手机认证，无法进行充值！");
            this.activity.startPage(new Intent(this.activity.context, SecuritySettingsActivity.class));
        }

    }

    /**
     * No settings arrive on cancel, finish or failure, so each of these opens security settings
     * without a toast.
     */
    @Override
    public void onCancel() {
        this.activity.startPage(new Intent(this.activity.context, SecuritySettingsActivity.class));
    }

    @Override
    public void onFinish() {
        this.activity.startPage(new Intent(this.activity.context, SecuritySettingsActivity.class));
    }

    @Override
    public void onFailure() {
        this.activity.startPage(new Intent(this.activity.context, SecuritySettingsActivity.class));
    }
}
