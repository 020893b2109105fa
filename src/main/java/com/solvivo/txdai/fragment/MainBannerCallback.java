/*
 * Receives the home page banner list. It sets whether the loan section is visible, builds the
 * banner pages with a repeating paging timer, and then starts loading the share message. A result
 * other than "100", and every non-success callback, shows the error instead. isActive is set true
 * first on every success call, and MainBannerTask pages the banner only while that flag is set.
 */
package com.solvivo.txdai.fragment;

import android.view.View;

import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BannerItem;
import com.solvivo.txdai.entity.BannerListResult;
import com.solvivo.txdai.util.StringUtils;

import java.util.Timer;

class MainBannerCallback implements RequestHelper.ListCallback<BannerListResult, BannerItem> {
    final MainFragment fragment;

    MainBannerCallback(MainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(BannerListResult result) {
        fragment.isActive = true;
        
        if ("100".equals(result.result)) {
            // Only "1" shows the loan section; any other value, including an empty one, hides it.
            if (!StringUtils.isEmpty(result.isshowloanproject) && "1".equals(result.isshowloanproject)) {
                fragment.homeLoanLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.homeLoanLayout.setVisibility(View.GONE);
            }

            fragment.bannerItems = result.picurllist;
            if (fragment.bannerItems != null && fragment.bannerItems.size() > 0) {
                fragment.imageViews = fragment.buildBanners(fragment.bannerItems);
                fragment.pagerAdapter = fragment.new MyPagerAdapter(fragment.imageViews);
                fragment.headViewPager.removeAllViews();
                fragment.headViewPager.setAdapter(fragment.pagerAdapter);
                // Follows the same rule as the loan page: at most one timer per fragment, only
                // with more than one page, first tick after 5 s and then every 5 s.
                if (fragment.pageCount > 1 && fragment.timer == null) {
                    fragment.timer = new Timer();
                    fragment.timer.schedule(new MainBannerTask(this), 5000L, 5000L);
                }
            }
            // Runs even when the banner list is empty, so the share message still loads without
            // banners.
            fragment.loadShareMessage();
        } else {
            fragment.showError();
        }
    }

    @Override
    public void onCancel() {
        fragment.showError();
    }

    @Override
    public void onFailure() {
        fragment.showError();
    }

    @Override
    public void onFinish() {
        fragment.showError();
    }
}
