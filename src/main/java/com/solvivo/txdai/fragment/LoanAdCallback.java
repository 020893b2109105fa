/*
 * Receives the loan page's banner list, builds its pages, starts automatic paging and then
 * continues the loading chain. A result other than "100", and every non-success callback, shows
 * the load error instead. The timer it creates drives LoanBannerTask, which reads the autoScroll
 * flag that this callback resets to true.
 */
package com.solvivo.txdai.fragment;

import com.solvivo.txdai.adapter.loan.MyViewPagerAdapter;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.GenericListResponse;
import com.solvivo.txdai.entity.loan.AdInfo;
import com.solvivo.txdai.util.StringUtils;

import java.util.Timer;

class LoanAdCallback implements RequestHelper.ListCallback<GenericListResponse<AdInfo>, AdInfo> {
    final LoanFragment fragment;

    LoanAdCallback(LoanFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(GenericListResponse<AdInfo> response) {
        fragment.autoScroll = true;
        if ("100".equals(response.result)) {
            fragment.bannerInfos = response.getList();
            if (fragment.bannerInfos != null && fragment.bannerInfos.size() > 0) {
                fragment.dotViews = fragment.createBannerViews(fragment.bannerInfos);
                fragment.pagerAdapter = new MyViewPagerAdapter(fragment.dotViews);
                // Old page views are removed before the new adapter is set, so a reload replaces
                // the earlier banners in the pager.
                fragment.headPicPager.removeAllViews();
                fragment.headPicPager.setAdapter(fragment.pagerAdapter);
                // At most one timer is created per fragment, and only when there is more than one
                // picture. It fires first after 5 s and then every 5 s.
                if (fragment.picCount > 1 && fragment.timer == null) {
                    fragment.timer = new Timer();
                    fragment.timer.schedule(new LoanBannerTask(this), 5000L, 5000L);
                }
            }
            // A logged-in user (non-empty userId) goes on to load the safety settings, and the
            // loading view is left to that step. Otherwise loading ends here.
            if (!StringUtils.isEmpty(fragment.app.userId)) {
                fragment.loadSafetySetting(false);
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
