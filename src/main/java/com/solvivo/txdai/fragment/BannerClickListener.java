/*
 * Routes a tap on the loan page's banner to a screen chosen by the current banner's type: a share
 * page, a plain web page or a loan product. The current banner is found from the fragment's
 * pendingCount and picCount. The page-change listener and the banner handler keep pendingCount in
 * step with the pager, so the tap always reads the banner on screen.
 */
package com.solvivo.txdai.fragment;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.share.RecommendActivity;

class BannerClickListener implements View.OnClickListener {
    final LoanFragment fragment;

    BannerClickListener(LoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Type "0" opens the share page only once shareActivity has loaded; otherwise the tap
        // does nothing.
        if ("0".equals(fragment.bannerInfos.get(fragment.pendingCount % fragment.picCount).type) && fragment.shareActivity != null) {
            Intent intent = new Intent(fragment.getActivity(), RecommendActivity.class);
            intent.putExtra("currentUrl", fragment.bannerInfos.get(fragment.pendingCount % fragment.picCount).adurl);
            intent.putExtra("sharecurrentUrl", fragment.shareActivity.shareurl);// 广告图分享URL地址
            intent.putExtra("shareActivityDisplayed", fragment.shareActivity);// 广告图分享文字等信息
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if ("100".equals(fragment.bannerInfos.get(fragment.pendingCount % fragment.picCount).type)) {
            Intent intent = new Intent(fragment.getActivity(), RecommendActivity.class);
            intent.putExtra("currentUrl", fragment.bannerInfos.get(fragment.pendingCount % fragment.picCount).adurl);
            intent.putExtra("title", fragment.bannerInfos.get(fragment.pendingCount % fragment.picCount).title);
            // Unlike the share branch, this launch sends a title and this flag instead of share
            // data.
            intent.putExtra("advertisementweb", true);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (!"0".equals(fragment.bannerInfos.get(fragment.pendingCount % fragment.picCount).type)) {
            // other types map to a loan product index, starting at 1
            fragment.loanItemListener.onSelect(Integer.parseInt(fragment.bannerInfos.get(fragment.pendingCount % fragment.picCount).type) - 1);
        }
    }

}
