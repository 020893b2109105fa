/*
 * Reacts to loader outcomes on GetMoneyActivity: no network shows a toast, a dismissed load shows
 * a toast and closes the screen, and an expired session clears the stored login state before
 * showing a forced-logout dialog.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.RequestLoader;
import com.solvivo.txdai.manager.LoginInfoManager;
import com.solvivo.txdai.util.CommonUtils;

class SessionCallback implements RequestLoader.LoaderCallback {

    final GetMoneyActivity activity;

    SessionCallback( GetMoneyActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onNoNetwork() {
        activity.showToast( "未获取到数据，请检查网络连接" );
    }

    @Override
    public void onDismissed() {
        activity.showToast( "用户取消操作" );
        activity.finish();
    }

    @Override
    public void onSessionExpired() {
        // Clears the gesture lock stored under the current userId, so this line must run before
        // userId is blanked below.
        TxdaiApp.getInstance().getSettingManager().saveLockWord( TxdaiApp.getInstance().userId, "" );
        LoginInfoManager manager = new LoginInfoManager( activity );
        // Besides the stored login info, the passport id, user id and token are blanked and the
        // three app fields DrawSubmitCallback fills are set to null, so requests built afterwards,
        // such as the withdrawal map that reads app.userId, carry no user id.
        manager.clearAll();
        activity.app.getLoginInfoManager().setPassportId( "" );
        activity.app.userId = "";
        activity.app.userToken = "";
        activity.app.channelId = null;
        activity.app.loginAccount = null;
        activity.app.lastLoginTime = null;
        // The dialog's buttons go to activity.dialogListener, which decides what happens after the
        // forced logout.
        CommonUtils.showCommonDialog( activity, -1, "您已被迫下线", "您的账号已在其他设备登录，请重新登录", "确定", "取消",
                activity.dialogListener, 2 );
    }

}
