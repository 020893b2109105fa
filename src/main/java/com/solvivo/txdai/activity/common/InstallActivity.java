/*
 * Prompts the user to install a downloaded update APK and, on confirmation, hands the file to the
 * system package installer. The APK path, name and force flag come from the launching intent. The
 * dialog's listener receives this activity and the force flag.
 */
package com.solvivo.txdai.activity.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;

import java.io.File;

/**
 * 安装
 */
public class InstallActivity extends BaseActivity implements DialogInterface.OnDismissListener {
	String updateApkPath;
	String apkName;
	private boolean forceUpdate = false;
	/**
	 * onDismiss finishes the activity only when this is true; it starts as false.
	 */
	boolean finishOnDismiss = false;
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (finishOnDismiss) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		updateApkPath = intent.getStringExtra("update_apk_path");
		apkName = intent.getStringExtra("apk_name");
		forceUpdate = intent.getBooleanExtra("force_update", false);
		showInstallDialog(forceUpdate);
	}

	/**
	 * 安装的提示弹出框(强制更新或普通更新)
	 * @param forceUpdate
	 */
	private void showInstallDialog(boolean forceUpdate) {
		// A forced update uses dialog type 5 instead of 1, and the same flag passes false to
		// setCancelable, while a normal update passes true.
		int type = 1;
		if (forceUpdate) {
			type = 5;
		}
		ConfirmDialog dialog = CommonUtils.showCommonDialog(this,
				-1,
				getString(R.string.update_tip),
				getString(R.string.downed_install),
				getString(R.string.install),
				getString(R.string.cancel),
				new InstallDialogListener(this, forceUpdate), type);
		dialog.getDialog().setOnDismissListener(this);
		if (forceUpdate) {
			dialog.setCancelable(false);
		} else {
			dialog.setCancelable(true);
		}
	}

	/**
	 * 安装
	 * @param apkFileName
	 */
	void installApk(String apkFileName) {
		File updateApkFile = new File(apkFileName);
		// A path that does not exist is ignored, with no message to the user.
		if (updateApkFile.exists()) {
			Intent intent = new Intent();
			// NEW_TASK starts the installer in its own task, and ACTION_VIEW with the APK MIME
			// type routes the file URI to the package installer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(updateApkFile),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

}
