/*
 * Handles the safety-setting response on the loan page. On result "100" it stores the info as
 * userInfo. If a phone binding or a user token is present, it then runs LoanInfoTask to continue
 * loading; with neither, it ends loading. Any other result, and every non-success callback, shows
 * the load error.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.util.StringUtils;

class LoanPhoneBindCallback implements RequestHelper.Callback<SafetySettingInfo> {
    final LoanFragment fragment;

    LoanPhoneBindCallback(LoanFragment fragment) {
        this.fragment = fragment;
    }
    

    @Override
    public void onSuccess(SafetySettingInfo info) {
        if ("100".equals(info.result)) {
            fragment.userInfo = info;
            if (!StringUtils.isEmpty(info.phonebind) || !StringUtils.isEmpty(fragment.app.userToken)) {
                fragment.new LoanInfoTask(fragment.getActivity(), false, false).execute(new Void[0]);
            } else {
                fragment.hideLoadingView();
            }
        } else {
            fragment.showLoadError();
        }
    }

    @Override
    public void onFailure() {
        fragment.showLoadError();
    }

    @Override
    public void onFinish() {
        fragment.showLoadError();
    }

    @Override
    public void onCancel() {
        fragment.showLoadError();
    }
}
