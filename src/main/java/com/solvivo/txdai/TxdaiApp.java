/*
 * The Application singleton. Its constructor records the instance; onCreate then sets up the image
 * loader, restores the stored uid, passport and lock word, and prepares the shared toast. It also
 * keeps a list of live activities so they can all be finished together. The settings, login,
 * upgrade and database helpers are created lazily on first access and then reused.
 */
package com.solvivo.txdai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.solvivo.txdai.db.DBOperator;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.listener.ActionCallback;
import com.solvivo.txdai.listener.ConfirmCallback;
import com.solvivo.txdai.manager.LoginInfoManager;
import com.solvivo.txdai.manager.SettingManager;
import com.solvivo.txdai.manager.UpgradeChecker;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.AppInitializer;
import com.solvivo.txdai.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TxdaiApp extends Application implements AppConstants {
	/**
	 * Only created in onCreate, so addActivity and removeActivity must not run before onCreate.
	 */
	private List<Activity> activities;
	private static TxdaiApp instance;
	private DBOperator database;
	public boolean ready;
	public boolean showVersionMessage = false;
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	public String userId = "";
	public String userToken = "";
	public boolean analyticsEnabled = true;
	public boolean networkAvailable = false;
	public String cityName = "";
	public String cityCode = "";
	public String sessionKey = "";
	public String deviceId = "";
	public String channelId = "";
	public String loginAccount = "";
	public String lastLoginTime = "";
	public String settingValue = "";
	public ConfirmCallback networkListener;
	public ActionCallback resultListener;
	public ActionCallback errorListener;
	private SettingManager settingManager;
	private LoginInfoManager loginInfoManager;
	private UpgradeChecker updateManager;
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the application. It is handed to UpgradeChecker in getUpdateManager.
	 */
	private Handler updateHandler = new UpdateHandler(this);

	public TxdaiApp() {
		// Set in the constructor, so getInstance already returns this object while onCreate runs.
		// LoginInfoManager and AnalyticsUtil depend on that.
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.getInstance().init(this);
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), StoragePaths.IMAGE_CACHE_DIR);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_detail_loading_titlepic_new).cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.img_homepage_n).showImageOnFail(R.drawable.img_homepage_n)
				.showImageOnLoading(R.drawable.image_detail_loading_titlepic_new)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).build();
		// The memory cache gets one eighth of the maximum heap. For example, a 256 MB limit gives
		// a 32 MB LRU cache. Decoding uses two threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.diskCache(
						new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir, null, new HashFileNameGenerator(this)))
				.threadPoolSize(2).threadPriority(4).memoryCache(
						new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).defaultDisplayImageOptions(displayOptions).diskCacheFileCount(100)
				.build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		showVersionMessage = false;
		activities = new ArrayList<Activity>();
		// The uid must be loaded first because the lock word is looked up by it.
		userId = getLoginInfoManager().getUid();
		userToken = getLoginInfoManager().getPassportId();
		settingValue = getSettingManager().getLockWord(userId);
		// Must run before any ToastHelper.display call, which uses the views and Toast created
		// here.
		ToastHelper.builder.initView(this);
		new AnalyticsUtil(getInstance());
		
	}

	/**
	 * Closes the database only if getDatabase ever opened it, then finishes every tracked
	 * activity.
	 */
	public void exit() {
		if (database != null) {
			database.close();
		}
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	public void finishAllActivities() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	public UpgradeChecker getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpgradeChecker(updateHandler);
		}
		return updateManager;
	}

	public LoginInfoManager getLoginInfoManager() {
		if (loginInfoManager == null) {
			loginInfoManager = new LoginInfoManager(getInstance());
		}
		return loginInfoManager;
	}

	public SettingManager getSettingManager() {
		if (settingManager == null) {
			settingManager = new SettingManager(this);
		}
		return settingManager;
	}

	public String getSetting() {
		return getSettingManager().getLockWord(userId);
	}

	public static TxdaiApp getInstance() {
		return instance;
	}

	/**
	 * Checks by reference, so adding the same activity twice keeps a single entry.
	 */
	public void addActivity(Activity activity) {
		for (int i = 0; i < activities.size(); ++i) {
			if (activities.get(i) == activity) {
				return;
			}
		}
		activities.add(activity);
	}

	/**
	 * Removes only the first matching entry. An activity that is not in the list is ignored.
	 */
	public void removeActivity(Activity activity) {
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i) == activity) {
				activities.remove(i);
				return;
			}
		}
	}

	/**
	 * True only when the result is non-null and its result string is exactly "100". Null, empty or
	 * any other code counts as failure.
	 */
	public boolean isSuccessful(BaseResult result) {
		return result != null && !StringUtils.isNullOrEmpty(result.result)
				&& "100".equals(result.result);
	}

	/**
	 * Synchronised so that concurrent first calls obtain a single DBOperator.
	 */
	public synchronized DBOperator getDatabase() {
		if (database == null) {
			database = DBOperator.getInstance(this);
		}
		return database;
	}

	/**
	 * A single-constant enum, so every caller shares one Toast and one text view. A new message
	 * replaces the text of the toast already on screen rather than queuing another one.
	 */
	public static enum ToastHelper {
		builder;

		private View contentView;
		private TextView textView;
		private Toast toast;

		private void initView(Context context) {
			contentView = LayoutInflater.from(context).inflate(R.layout.toast,
					null);
			textView = (TextView) contentView.findViewById(R.id.tv_toast);
			toast = new Toast(context);
			toast.setView(contentView);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}

		public void display(CharSequence text, int duration) {
			// Empty text is ignored and the previous toast is left as it is.
			if (text.length() != 0) {
				textView.setText(text);
				toast.setDuration(duration);
				toast.show();
			}
		}

		public void display(int textId, int duration) {
			// Resource id 0 is ignored in the same way as empty text.
			if (textId != 0) {
				textView.setText(textId);
				toast.setDuration(duration);
				toast.show();
			}
		}

		/**
		 * Despite its name, this overload hides the current toast instead of showing one.
		 */
		public void display() {
			toast.cancel();
		}

		public Toast getToast() {
			return toast;
		}
	}
}
