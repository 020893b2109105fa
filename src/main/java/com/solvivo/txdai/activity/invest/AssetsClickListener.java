/*
 * Routes taps on the asset-management screen by view id. Each handled tap first logs an analytics
 * event under the 资产管理 category. Depending on the view, it then opens security settings, opens
 * InvestRecordListActivity with a product-specific depositstype extra, or starts an authorization
 * check for recharge or withdrawal on the owning AssetsManagementActivity. That activity's
 * actionType, loadAuthData and startPage do the real work, so this listener holds no state of its
 * own beyond the activity reference.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.safetysetting.SecuritySettingsActivity;
import com.solvivo.txdai.util.AnalyticsUtil;

class AssetsClickListener implements View.OnClickListener {
    final AssetsManagementActivity activity;

    AssetsClickListener(AssetsManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only this branch calls startActivity directly and applies the push-left transition;
            // the record-list branches go through activity.startPage instead.
            case R.id.tv_name_account: {
                AnalyticsUtil.trackEventWithLabel("资产管理", "点击", "用户名");
                activity.startActivity(new Intent(activity, SecuritySettingsActivity.class));
                activity.overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
                break;
            // The depositstype string decides which records the list screen shows: "3" here, "1"
            // for the reward and house rows, and "2" for world gold.
            case R.id.rl_my_investmenttreasure: {
                AnalyticsUtil.trackEventWithLabel("资产管理", "点击", "我的定投宝");
                Intent intent = new Intent(activity, InvestRecordListActivity.class);
                intent.putExtra("depositstype", "3");
                activity.startPage(intent);
            }

            break;
            case R.id.tv_assetsmange_recharge:
                AnalyticsUtil.trackEventWithLabel("资产管理", "点击", "充值");
                // actionType is set before loadAuthData so the activity knows which action the
                // authorization result is for: 0 with loadAuthData(false) for recharge, 1 with
                // loadAuthData(true) for withdrawal.
                activity.actionType = 0;
                activity.loadAuthData(false);
                break;
            case R.id.tv_assetsmange_withdraw:
                AnalyticsUtil.trackEventWithLabel("资产管理", "点击", "提现");
                activity.actionType = 1;
                activity.loadAuthData(true);
                break;
            // Both ids fall into the same branch, so the reward row and the house row open the
            // same list with depositstype "1".
            case R.id.rl_assetmange_reward:
            case R.id.rl_my_house: {
                AnalyticsUtil.trackEventWithLabel("资产管理", "点击", "我的众筹");
                Intent intent = new Intent(activity, InvestRecordListActivity.class);
                intent.putExtra("depositstype", "1");
                activity.startPage(intent);
            }

            break;
            case R.id.rl_my_worldgold: {
                AnalyticsUtil.trackEventWithLabel("资产管理", "点击", "我的天下金");
                Intent intent = new Intent(activity, InvestRecordListActivity.class);
                intent.putExtra("depositstype", "2");
                activity.startPage(intent);
            }

            break;
            default:
                break;
        }
    }
}
