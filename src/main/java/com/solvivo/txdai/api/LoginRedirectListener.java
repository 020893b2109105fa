/*
 * Handles the two buttons of the forced-logout dialog that RequestHelper shows: confirm starts the
 * login screen from the helper's activity and then dismisses the dialog, and cancel only dismisses
 * it; both skip dismiss when the dialog is null or already hidden.
 */
package com.solvivo.txdai.api;

import android.content.Intent;

import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.util.ConfirmDialog;

/**
 * 登录确认弹窗监听器
 * 功能：处理用户在强制登出对话框中的交互操作
 */
class LoginRedirectListener implements ConfirmDialog.ConfirmDialogListener {

    // 所属的请求助手，用于访问其Activity
    final RequestHelper requestHelper;

    /**
     * Keeps the helper rather than its activity, so the activity is read only when a button is
     * pressed.
     */
    LoginRedirectListener(RequestHelper helper) {
        requestHelper = helper;
    }

    /**
     * 需要重新登录时的回调：打开登录页并关闭对话框
     * @param dialog 确认对话框实例
     */
    @Override
    public void onConfirm(ConfirmDialog dialog) {
        // 第一步：启动登录页面
        requestHelper.activity.startActivity(
            new Intent(requestHelper.activity, CommomLoginActivity.class)
        );

        // 第二步：对话框处于显示状态时关闭
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 对话框关闭时的回调
     * @param dialog 确认对话框实例
     */
    @Override
    public void onCancel(ConfirmDialog dialog) {
        // 对话框处于显示状态时才关闭
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
