/*
 * Runs the launch screen. It works out whether the app version changed and whether the advert
 * shown last is stale, and it starts an advert request while a slide-in animation plays. onCreate
 * calls initData first, because initData loads the stored version and the animation that initViews
 * starts. The animation listeners, handler and request callbacks each receive this activity and
 * can read its package-visible flags, such as versionUnchanged, advertExpired and advertCached.
 * The activity also offers shortcut helpers, a push-setting request and a query of unread push
 * messages, which are reached through those objects or the package-visible methods.
 */
package com.solvivo.txdai.activity.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.solvivo.txdai.AppConstants;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.push.PushSettingActivity;
import com.solvivo.txdai.api.NetworkUtil;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.entity.BannerItem;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.Table_Location;
import com.solvivo.txdai.entity.Table_PushMessageList;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.SharedPreferencesUtils;
import com.solvivo.txdai.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动界面
 */
public class MainSplashActivity extends Activity implements AppConstants {
	private static final String TAG = MainSplashActivity.class.getName();
	public static final int STEP_FIRST = 1;
	public static final int STEP_SECOND = 2;
	public static final int STEP_THIRD = 3;
	public static final int STEP_FOURTH = 4;
	/**
	 * 4 * 60 * 60 * 1000 = 14,400,000 ms, which is four hours; the product fits in an int before
	 * widening to long.
	 */
	public static final long ADVERT_INTERVAL_MS = 4*60*60*1000;

	//用于处理广告页展示的
	boolean adLoaded = false;
	boolean versionUnchanged = false;
	boolean advertExpired = false;
	/**
	 * Starts true, is overwritten in onCreate by isAdvertCached, and is then forced to false by
	 * requestAdvert when no network is available.
	 */
	boolean advertCached = true;
	String appVersion;
	SharedPreferences shortcutPrefs;

	TxdaiApp app;
	private RequestHelper requestManager;
	private Animation slideInAnimation;
	ImageView introImage1;
	private ImageView introImage2;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed, so the user cannot leave the splash screen with the back key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		initData();// 初始化时间和版本号等
		// 判断版本是否改变
		if (!StringUtils.isNullOrEmpty(appVersion) && appVersion.equals(NetworkUtil.versionName)) {
			versionUnchanged = true;
		} else if (StringUtils.isNullOrEmpty(appVersion) || !appVersion.equals(NetworkUtil.versionName)) {
			loadLocation();// 解析保存的地址
		}
		// 判断广告是否过期
		long currentTime = System.currentTimeMillis();// 当前时间
		long lastTime = new SharedPreferencesUtils(this).getLong("advertisement", "lastTime");// 上次广告显示的时间
		// A non-positive stored time never marks the advert expired. For example, a gap of 5 hours
		// (18,000,000 ms) exceeds the 14,400,000 ms interval and sets advertExpired.
		if (lastTime > 0) {
			if (currentTime - lastTime > ADVERT_INTERVAL_MS) {
				advertExpired = true;
			}
		}
		// The launch time is written only when a stored version string was found.
		if (!StringUtils.isNullOrEmpty(appVersion)) {// 记录本次启动时间
			new SharedPreferencesUtils(MainSplashActivity.this).putLong("advertisement", "lastTime",currentTime);
		}
		// Must run before requestAdvert, which may overwrite this flag with false when offline.
		advertCached = isAdvertCached();// 是否有广告图片的缓存
		requestAdvert();// 请求广告
		initViews();// 加载动画
	}

	/**
	 * 启动欢迎界面|广告图片动画
	 */
	private void initViews() {
		introImage2 = (ImageView) findViewById(R.id.iv_index_img2);
		introImage2.startAnimation(slideInAnimation);
		introImage1 = (ImageView) findViewById(R.id.iv_index_img1);
		introImage1.setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		app = TxdaiApp.getInstance();
		requestManager = new RequestHelper(this);
		if (android.os.Build.VERSION.SDK_INT < 8) {
			// 旧版本系统关闭keep-alive
			System.setProperty("http.keepAlive", "false");
		}
		appVersion = new SharedPreferencesUtils(this).getString("appversion","appversion");
		shortcutPrefs = getSharedPreferences("ShortCut", Context.MODE_PRIVATE);
		slideInAnimation = AnimationUtils.loadAnimation(MainSplashActivity.this, R.anim.push_top_in);
		// animationEndListener is a field initializer, so it is already assigned when onCreate
		// reaches this line, and it fires once the slide-in animation started in initViews ends.
		slideInAnimation.setAnimationListener(animationEndListener);
	}

	final void createShortcut() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		// 不允许重复创建
		// 创建快捷方式的图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.txdai_logo);// 快捷图标
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 创建快捷方式的操作动作
		// 用户与快图片进行交互时。即点击快捷方式后，作出的动作。
		Intent it = new Intent(MainSplashActivity.this, getClass());
		// Home Activity 即 应用原形启动界面
		it.setAction(Intent.ACTION_MAIN);
		it.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		it.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);
		sendBroadcast(shortcut);
		// Records under key "ok" in the "ShortCut" preferences that the install broadcast was
		// sent, then queries unread push messages.
		shortcutPrefs.edit().putBoolean("ok", true).commit();
		loadPushMessages();// 加载所有的未读push,toast数据
	}

	private void loadPushMessages() {
		// 60*60*24 gives 86,400, and the l suffix makes the product with 1000 a long of 86,400,000
		// ms per day. Times 90 days that gives 7,776,000,000 ms, which is beyond the int range.
		long d = 60*60*24*1000l*3*30;//默认查最近三个月的消息
		long time = System.currentTimeMillis()-d;
		// Selects only unread rows received after the cutoff; the cutoff is a millisecond count
		// placed into the where clause as a quoted string.
		TxdaiApp.getInstance().getDatabase().query(Table_PushMessageList.class,
				"where isread = 'N' and receivetime > '"+time+"'", new SplashPushMessageCallback(this));
	}

	final boolean hasShortcut() {
		ContentResolver contentProvider = getContentResolver();
		LogUtil.logInfo("http", Build.VERSION.SDK_INT + "");
		String AUTHORITY = "com.android.launcher.settings";
		// Returns true only when a row titled with the app name is found in both the launcher and
		// the launcher2 favorites. The second provider is queried only after the first returns a
		// match.
		Cursor c = contentProvider.query(Uri.parse("content://"
						+ AUTHORITY + "/favorites?notify=true"),
				new String[] { "title", "iconResource" }, "title=?",
				new String[] { getString(R.string.app_name) }, null);
		if (c != null && c.getCount() > 0) {
			AUTHORITY = "com.android.launcher2.settings";
			c = contentProvider
					.query(Uri
							.parse("content://"
									+ AUTHORITY
									+ "/favorites?notify=true"),
							new String[] { "title", "iconResource" }, "title=?",
							new String[] { getString(R.string.app_name) }, null);
			if (c != null && c.getCount() > 0) {
				return true;
			}
		}
		return false;

	}

	final void removeShortcut(String appName) {
		// The target intent uses the same class, MAIN action and LAUNCHER category as the one
		// built in createShortcut.
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		String title = appName;
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		Intent intent = new Intent();
		intent.setClass(this, getClass());
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcut);
	}

	/**
	 * 启动动画的监听，动画结束后决定跳转的页面
	 */
	private Animation.AnimationListener animationEndListener = new SplashAnimationEndListener(this);


	private void requestAdvert() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("messagename", "AppAdvertisement");
		params.put("systemtype", "1");
		params.put("imagetype", "0");
		// Offline, no request is made and the advert is treated as not cached. Online, the request
		// passes false for both the null-result toast and the cache.
		if (!CommonUtils.isActiveNetworkAvailable(this)) {
			advertCached = false;
		} else {
			createRequest(params, BannerItem.class, new SplashAdvertCallback(this), false, false);
		}
	}

	public void preloadImage(String url) {
		TxdaiApp.getInstance().imageLoader.loadImage(
				url, new SplashImagePreloadListener(this));
	}

	public boolean isAdvertCached() {
		boolean hasCache = false;
		// 先查询sharepreference里是否有imageurl
		SharedPreferencesUtils util = new SharedPreferencesUtils(
				MainSplashActivity.this);
		String filePath = util.getString("advertisement", "imgUrl");
		// The saved image URL only decides whether to check. What is tested is the existence of
		// the txdaiImgCache directory on mounted external storage, not of any particular file.
		if (!StringUtils.isNullOrEmpty(filePath)) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ "txdaiImgCache"
						+ File.separator;
				hasCache = new File(filePath).exists();
			}
		}
		return hasCache;

	}

	Handler handler = new SplashHandler(this);

	Animation.AnimationListener animationListener = new SplashAnimationListener(this);

	private void loadLocation() {
		TxdaiApp.getInstance().getDatabase().loadTable(this, Table_Location.class,new SplashLocationCallback(this));
	}


	/**
	 * 获取默认拉取时间和源
	 */
	void requestPushSetting(boolean push) {
		// Does nothing offline. Online it sends the device IMEI, a fixed 09:00 to 21:00 window and
		// the current PushSettingActivity source, and the push argument is used as the useCache
		// flag.
		if (!CommonUtils.isActiveNetworkAvailable(this)) {
			return;
		}else{//获取服务器的推送配置
			TxdaiApp app=TxdaiApp.getInstance();
			TelephonyManager tManager = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);
			Map<String,String> params=new HashMap<String, String>();
			params.put("messagename", "PushSetting");
			params.put("imei",tManager.getDeviceId());
			params.put("fromtime", "09:00");
			params.put("totime", "21:00");
			params.put("source", PushSettingActivity.source);
			createRequest(params, BaseResult.class, new PushSettingCallback(MainSplashActivity.this),false,push);
		}
	}
	
	/**
	 * 启动Activity
	 */
	protected void startNextActivity(Intent intent) {
		// A null intent is ignored, so callers may pass null when there is no page to open.
		if (intent != null) {
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	public void goToPage(int messageIndex) {
		// Passes the value straight through to the update manager's startWithDelay.
		app.getUpdateManager().startWithDelay(messageIndex);
	}
	
	/**
	 * Build HttpRequest
	 * 
	 * @param params
	 * @param type
	 * @param callback
	 * @param useCache
	 */
	protected <T> LoadingTask<Map<String, String>, Void, T> createRequest(Map<String, String> params, Class<T> type,
			RequestHelper.Callback<T> callback, boolean useCache){
		// This overload always asks for the null-result toast; the five-argument overload below
		// lets the caller turn it off.
		return requestManager.requestObject(params, type, callback, true, useCache);
	}
	
	protected <T> LoadingTask<Map<String, String>, Void, T> createRequest(Map<String, String> params, Class<T> type,
			RequestHelper.Callback<T> callback, boolean showNullToast, boolean useCache){
		return requestManager.requestObject(params, type, callback, showNullToast, useCache);
	}

}
