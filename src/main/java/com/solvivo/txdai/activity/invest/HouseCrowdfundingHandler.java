/*
 * Drives three timers for the house crowdfunding detail screen through message codes. Code 1
 * advances the header picture pager. Code 2 runs the countdown to the crowdfunding start and
 * renders it as days, hours, minutes and seconds. Code 3 counts down to the end of a phase and
 * then reloads the detail. All state lives on the activity, and the handler reads and writes its
 * fields directly. needsReload links the two countdowns: code 3 sets it, and the next code 2
 * message re-bases nextPhaseMillis from the new server value.
 */
package com.solvivo.txdai.activity.invest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvivo.txdai.util.LogUtil;

import java.math.BigDecimal;

class HouseCrowdfundingHandler extends Handler {
    final HouseCrowdfundingDetailActivity activity;

    HouseCrowdfundingHandler(HouseCrowdfundingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Log.e("info", "currentPosition" + activity.selectedIndex);
                // The index is only ever incremented here and is never wrapped, so the pager is
                // asked for ever higher positions.
                activity.selectedIndex++;
                activity.headPicPager.setCurrentItem(activity.selectedIndex);
                break;
            case 2:
                if (activity.nextPhaseMillis >= 0) {
                    LogUtil.logError("currentTime", "currentTime10：" + System.currentTimeMillis());
                    // needsReload marks a fresh server value in milliseconds. The time spent since
                    // requestTime is subtracted and the remainder is turned into whole seconds.
                    // For example, 5,000,000 minus 2,000 elapsed gives 4,998,000, which divides to
                    // 4998. From then on the field holds seconds.
                    if (activity.needsReload) {
                        activity.nextPhaseMillis = activity.nextPhaseMillis - (System.currentTimeMillis() - activity.requestTime);
                        BigDecimal b = new BigDecimal(activity.nextPhaseMillis).divide(new BigDecimal(1000));
                        // Dividing by 1000 always terminates, so divide needs no rounding mode.
                        // longValue drops any fraction, so 4998.5 becomes 4998.
                        activity.nextPhaseMillis = b.longValue();
                        activity.needsReload = false;
                    }
                    LogUtil.logError("currentTime", "" + activity.nextPhaseMillis);
                    // These lines split seconds into parts. For 93784: d=1 (86400 s), h=2 (7200 s
                    // of the 7384 left), s=3 (180 s of the 184 left) and m=4. So s holds the
                    // minutes and m the leftover seconds, and the display uses them in that order.
                    long d = activity.nextPhaseMillis / (24 * 3600);
                    long h = ((activity.nextPhaseMillis) % (24 * 3600)) / 3600;
                    long s = ((activity.nextPhaseMillis % (24 * 3600)) % 3600) / 60;
                    long m = (((activity.nextPhaseMillis % (24 * 3600)) % 3600) % 60);
                    activity.countdownTimeText.setText("距离众筹开始还有:" + d + "天 " + activity.padTime(h) + "小时 " + activity.padTime(s) + "分 " + activity.padTime(m) + "秒");
                    // Each code 2 message removes one unit, meaning one second once the value has
                    // been converted.
                    activity.nextPhaseMillis--;
                } else if (activity.nextPhaseMillis != -1000000) {// 倒计时结束
                    activity.canJoin = false;

                    activity.pendingFlag = -1;
                    // Only currentstep "1" or "2" changes the join state, to 2 or 3. Any other
                    // step just disables joining.
                    if ("1".equals(activity.detailInfo.currentstep)) {
                        activity.showJoinState(2);
                    } else if ("2".equals(activity.detailInfo.currentstep)) {
                        activity.showJoinState(3);
                    }
                }
                break;
            case 3:
                if (activity.phaseEndMillis >= 0) {
                    activity.phaseEndMillis--;
                    Log.e("refreshtime", "refreshtime" + activity.phaseEndMillis);
                } else {
                    activity.canJoin = false;
                    activity.countingDown = false;
                    activity.statusReset = false;
                    activity.needsReload = true;
                    activity.loadDetail(false);
                    activity.pendingFlag = -1;
                }
                break;
            default:
                break;
        }
    }
}
