/*
 * Routes each button tap in the share dialog to one share action and then always closes the
 * dialog. The platform buttons pass a Platform to sharePlatform, one button opens the SMS
 * composer, one copies to the clipboard, and cancel only closes.
 */
package com.solvivo.txdai.activity.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvivo.txdai.R;

class ShareClickListener implements android.view.View.OnClickListener {

	final ShareDialog dialog;

	ShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// plat stays null in the SMS, clipboard and cancel branches; it is only read inside the
		// branches that assign it.
		Platform plat = null;
		switch (v.getId()) {
		case R.id.btn_share_1: {
			plat = cn.sharesdk.framework.e.b(dialog.activity, QQ.a);
			dialog.sharePlatform(plat);

		}
			break;
		case R.id.btn_share_2: {
			plat = cn.sharesdk.framework.e.b(dialog.activity, QZone.a_5);
			dialog.sharePlatform(plat);
		}
			break;
		case R.id.btn_share_3: {
			
			// 调用短信发送
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Reads the "SMS" entry of shareContents, so setShareContents must have supplied that
			// key before this tap or this line throws.
			intent.putExtra("sms_body", dialog.shareContents.get("SMS").text);
			intent.setType("vnd.android-dir/mms-sms");
			
			// The catch covers a device with no activity that can take this intent; a toast
			// reports it and the dialog still closes below.
			try {
				dialog.activity.startPage(intent);
			} catch (ActivityNotFoundException e) {
				dialog.activity.showToast("该设备不支持短信功能");
			}
		}
			break;
		case R.id.btn_share_4: {
			plat = cn.sharesdk.framework.e.b(dialog.activity, Wechat.NAME);
			dialog.sharePlatform(plat);
		}
			break;
		case R.id.btn_share_5: {
			plat = cn.sharesdk.framework.e.b(dialog.activity, WechatMoments.NAME);
			dialog.sharePlatform(plat);
		}
			break;
		case R.id.btn_share_6: {
			plat = cn.sharesdk.framework.e.b(dialog.activity, SinaWeibo.NAME);
			dialog.sharePlatform(plat);
		}
			break;
		case R.id.btn_share_7: {
			// API levels above 10 use android.content.ClipboardManager, while level 10 and below
			// use the older android.text class.
			if(Build.VERSION.SDK_INT > 10)
				dialog.copyClipText();
			else
				dialog.copyClipTextLegacy();
		}
			break;
		case R.id.btn_cancel:
			break;
		}
		// Runs after every branch, including cancel and a failed SMS launch.
		dialog.hideDialog();
	}

}
