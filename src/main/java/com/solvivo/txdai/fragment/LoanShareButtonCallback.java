/*
 * Shows the loan page's recommend button with the server's button text. This happens only when the
 * response is "100" and isshowbtn is "1", and the response is then stored as shareActivity, which
 * the banner click handler needs before it opens a share page. Any other outcome leaves the button
 * and shareActivity as they were.
 */
package com.solvivo.txdai.fragment;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.ShareActivityInfo;
import com.solvivo.txdai.util.StringUtils;

class LoanShareButtonCallback implements RequestHelper.Callback<ShareActivityInfo> {

    final LoanFragment fragment;

    LoanShareButtonCallback(LoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShareActivityInfo result) {
        if (result != null && "100".equals(result.result)
                && !StringUtils.isEmpty(result.isshowbtn)
                && result.isshowbtn.equals("1")) {
            fragment.myRecommendLayout.setVisibility(View.VISIBLE);
            fragment.myRecommendText.setText(result.buttonitem);
            fragment.shareActivity = result;
        }
    }
    @Override
    public void onCancel() {}
    @Override
    public void onFinish() {}
    @Override
    public void onFailure() {}
    
}
