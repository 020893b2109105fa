/*
 * Share dialog built on ConfirmDialog that sends content to social platforms, SMS or the
 * clipboard. The caller supplies a map from name to ShareContent through setShareContents, and the
 * initializer wires every button to one click listener. For platform shares, sharePlatform copies
 * each declared field of the matching ShareContent into a request map by reflection and hands it
 * to a ShareExecutor, with the dialog itself set as the platform's action listener. The three a
 * overrides turn outcomes into toasts. setShareContents must run before any button is tapped,
 * since every share path reads shareContents.
 */
package com.solvivo.txdai.activity.share;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.a_2;
import cn.sharesdk.system.text.ShortMessage;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 分享对话框，利用ShareSDK屏幕分享，支持国内主流社交平台，还可以发短信，复制到剪贴板。
 */
public class ShareDialog extends ConfirmDialog implements a_2{	
	/**
	 * Names in the form used as shareContents keys: "SMS" and "Clip" are read literally below, and
	 * platform entries are looked up through Platform.getName().
	 */
	public static final String[] PLATFORM_NAMES = {"SinaWeibo", "Wechat", "WechatMoments", "SMS", "QQ", "QZone", "Clip"};
	
	BaseActivity activity;
	HashMap<String, ShareContent> shareContents;
	
	/**
	 * When true, the initializer hides the second row of buttons (ll_line2).
	 */
	boolean compactMode = false;
	
	/**
	 * Both helpers are created by field initializers, which run before the constructor body, and
	 * each holds this dialog; the constructors then register showListener with the superclass.
	 */
	View.OnClickListener clickListener = new ShareClickListener(this);
	ConfirmDialog.DialogInitializer showListener = new ShareWindowInitializer(this);
	
	public ShareDialog(BaseActivity activity) {
		super(activity, R.layout.dialog_share);
		this.activity = activity;
		setInitializer(showListener);
	}
	
	/**
	 * compactMode为true时隐藏第二行分享按钮
	 */
	public ShareDialog(BaseActivity activity, boolean compactMode) {
		super(activity, R.layout.dialog_share);
		this.activity = activity;
		this.compactMode = compactMode;
		setInitializer(showListener);
	}

	public void setShareContents(HashMap<String, ShareContent> shareContents) {
		this.shareContents = shareContents;
		cn.sharesdk.framework.e.a(activity);
		cn.sharesdk.framework.e.a(1, null);
	}

	/**
	 * 各分享按钮点击后的响应动作，将在dialog的onClick方法中调用
	 */
	void sharePlatform(Platform plat) {

		HashMap<String, Object> reqMap = new HashMap<String, Object>();

		String plat_name = plat.getName();

		// If the map has no entry for this platform name, content is null and the next line throws
		// NullPointerException.
		ShareContent content = shareContents.get(plat_name);
		Class<?> contentCls = content.getClass();

		// getDeclaredFields returns only the fields declared on the runtime class, not inherited
		// ones. A field that reflection cannot read throws IllegalAccessException, which is caught
		// below and that field is left out.
		Field[] fields = contentCls.getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {
			try {
				// Each field name becomes a key; for example, a field text holding "hi" yields the
				// entry "text" -> "hi".
				reqMap.put(fields[i].getName(), fields[i].get(content));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		// These keys are put after the reflected fields, so they overwrite any ShareContent field
		// that has the same name.
		reqMap.put("dialogMode", true);
		reqMap.put("platform", plat_name);
		plat.SSOSetting(true);
		reqMap.put("shareType", 4);
		plat.setPlatformActionListener(this);
		
		ShareExecutor exc = new ShareExecutor();
		// 不传入回调
		exc.setCallback((ShareCallback)null);
		exc.share(plat, reqMap);

	}
	
	private void showToast(String msg) {

		CommonUtils.showMessage(msg);

	}

	@Override
	public void a(Platform platform, int action) {
		// The returned int is used as a string resource id, and the toast is shown only when it is
		// positive.
		int status = cn.sharesdk.framework.b.b.b(activity, "share_canceled");
		if (status > 0) {
			showToast(activity.getString(status));
		}
	}

	@Override
	public void a(Platform platform, int action, HashMap<String, Object> res) {
		// 短信平台不提示分享完成
		if (!platform.getName().equals(ShortMessage.b_3)) {
			int status = cn.sharesdk.framework.b.b.b(activity, "share_completed");
			if (status > 0) {
				showToast(activity.getString(status));
			}
		}
	}

	@SuppressLint("NewApi")
	final void copyClipText() {
		// Puts the "Clip" entry's url, not its text, on the clipboard; a missing "Clip" entry
		// throws NullPointerException.
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ShareContent shareContent = shareContents.get("Clip");
		cm.setText(shareContent.url);
		activity.showToast("已复制到剪贴板");
	}

	final void copyClipTextLegacy() {
		// Same steps as copyClipText through the pre-API-11 clipboard class; ShareClickListener
		// chooses between the two.
		android.text.ClipboardManager cm = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ShareContent shareContent = shareContents.get("Clip");
		cm.setText(shareContent.url);
		activity.showToast("已复制到剪贴板");
	}

	@Override
	public void a(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		int res = 0;
		String platname = plat.getName();
		// Chooses the message key by comparing the platform name with these strings; any other
		// name falls through to "share_failed".
		if ("WechatClientNotExistException".equals(platname) || "WechatTimelineNotSupportedException".equals(platname) || "WechatFavoriteNotSupportedException".equals(platname)) {
			res = cn.sharesdk.framework.b.b.b(activity, "wechat_client_inavailable");
			if (res > 0) {
				showToast(activity.getString(res));
			}
		} else if ("QQClientNotExistException".equals(platname)) {
			res = cn.sharesdk.framework.b.b.b(activity, "qq_client_inavailable");
			if (res > 0) {
				showToast(activity.getString(res));
			}
		} else {
			res = cn.sharesdk.framework.b.b.b(activity, "share_failed");
			if (res > 0) {
				showToast(activity.getString(res));
			}
		}
		cn.sharesdk.framework.e.a(4 , plat);
	}

	@Override
	public void hideDialog(){
		// dialog is inherited from ConfirmDialog; the null check lets hideDialog run even while
		// the superclass has not set it.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
}
