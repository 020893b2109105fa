/*
 * Shared base for the app's screens: it registers each activity with the application object,
 * builds the optional header and footer frame, routes header clicks to overridable hooks, and
 * sends network requests through a RequestHelper. It also tracks when the whole app goes to the
 * background. onStop records a timestamp and, if no process of the app is in the foreground,
 * starts a 60-second timer; the next onStart cancels that timer and may open a lock-verification
 * screen and an advert screen. onResume closes the screen when the logged-in user has changed
 * since it was created. The loading, notice and header helpers all go through the layout field,
 * which setContentLayout fills.
 */
package com.solvivo.txdai;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.solvivo.txdai.activity.common.AdvertActivity;
import com.solvivo.txdai.activity.common.VerifyLockWordsActivity;
import com.solvivo.txdai.api.RequestHelper;
import com.solvivo.txdai.db.DBOperator;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.ListResult;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.SharedPreferencesUtils;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.BaseLayout;
import com.solvivo.txdai.view.PageLoadingView40;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
		AppConstants {
	public static final int DEFAULT_PAGE_SIZE = 10;
	public static final int LARGE_PAGE_SIZE = 20;

	public static final int LAYOUT_PLAIN = 0;
	public static final int LAYOUT_WITH_HEADER = 2;
	public static final int LAYOUT_WITH_FOOTER = 3;

	public static final int ACTION_LEFT = 0;
	public static final int ACTION_MIDDLE = 1; // middle actions
	public static final int ACTION_RIGHT2 = 2;
	public static final int ACTION_RIGHT = 3;

	public final String className = getClass().getName();
	/**
	 * Starts as EXIT_MODE_FINISH, so Back finishes this screen unless
	 * setExitMode(EXIT_MODE_PARENT) hands the key to the parent activity.
	 */
	protected byte exitMode = 1;
	protected BaseLayout layout;
	protected View contentView;
	/**
	 * User id captured in onCreate; onResume compares it with the current app.userId to detect a
	 * login change.
	 */
	private String lastUserId;
	boolean needLockVerify = false;

	public Context context = this;
	public TxdaiApp app = TxdaiApp.getInstance();

	/**
	 * Created during field initialization with this activity as its context; every requestData and
	 * requestList overload delegates to it.
	 */
	private RequestHelper requestHelper = new RequestHelper(this);

	/** 是否在前台运行 */
	private boolean inForeground = true;
	/** 进入后台后启动的计时器 */
	Timer backgroundTimer = new Timer();

	/**
	 * 14,400,000 ms is 4 hours: returning to the foreground within this gap after the last
	 * recorded stop shows no advert.
	 */
	public static final long ADVERT_INTERVAL_MS = 14400000;
	public DBOperator database;

	public static final byte EXIT_MODE_PARENT = 0;
	public static final byte EXIT_MODE_FINISH = 1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtn = false;

		// Only the first Back event (repeat count 0) acts; repeats from a held key are still
		// consumed by returning true without doing anything.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				// On Back Pressed
				if (exitMode == EXIT_MODE_PARENT) {
					Activity parent = getParent();
					// In parent mode the event goes to the hosting activity if there is one, and
					// its result is returned.
					return parent != null ? parent.onKeyDown(keyCode, event)
							: super.onKeyDown(keyCode, event);
				} else {
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}
			rtn = true;
		} else {
			rtn = super.onKeyDown(keyCode, event);
		}
		return rtn;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Snapshot taken before the screen runs, so a later login or logout in another screen
		// shows up in onResume.
		lastUserId = app.userId;
		if (context == this) {
			super.onCreate(savedInstanceState);
		}
		// Paired with removeActivity in onDestroy, so the application's activity list holds only
		// screens that have not been destroyed.
		app.addActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Screens other than MainActivity call the application's network listener when the app
		// returns from the background.
		if (!className.equals("com.solvivo.txdai.activity.common.MainActivity")
				&& app.networkListener != null && !inForeground) {
			app.networkListener.onConfirm();
		}

		// inForeground is false only after onStop saw the app leave the foreground, so this block
		// runs once per return and not on every onStart.
		if (!inForeground) {
			boolean isNeedShowAdvert = true;
			inForeground = true;
			if (backgroundTimer != null) {
				// Cancelling stops the pending ActivityTimeoutTask when the user comes back within
				// 60 seconds.
				backgroundTimer.cancel();
				backgroundTimer = null;
			}
			long currentTime = System.currentTimeMillis();
			// Reads the time written by the last onStop and then overwrites it with now, so the
			// gap is the time spent in the background. Example: stopped at T and back at T + 5 h
			// gives 18,000,000 ms, above ADVERT_INTERVAL_MS, so the advert may show; back at T + 1
			// h it does not.
			long lastTime = new SharedPreferencesUtils(context).getLong("advertisement", "lastTime");
			// 记录返回前台时的时间
			new SharedPreferencesUtils(context).putLong("advertisement", "lastTime", currentTime);
			// A stored value of 0 or less (nothing recorded yet) leaves isNeedShowAdvert true.
			if (lastTime > 0) {
				if (currentTime - lastTime <= ADVERT_INTERVAL_MS) {
					isNeedShowAdvert = false;
				}
			}
			// Lock verification opens only when a user is logged in and a lock setting exists; the
			// flag is then cleared so it asks once per return.
			if (needLockVerify && !StringUtils.isEmpty(app.userId)
					&& !StringUtils.isEmpty(app.getSetting())) {
				Intent intent = new Intent(context, VerifyLockWordsActivity.class);
				startActivity(intent);
				needLockVerify = false;
			}

			// The advert also needs hasAdvertImage to be true; the extra tells AdvertActivity it
			// was not opened from the startup splash.
			if (isNeedShowAdvert && hasAdvertImage()) {
				Intent intent = new Intent(context, AdvertActivity.class);
				intent.putExtra("isComefromMainSplash", false);
				startActivity(intent);
			}
			Log.v("zhangsan", "返回前台");

		}
	}

	@Override
	protected void onResume() {
		// Reads as: not MainActivity, not CommomLoginActivity, and either a different non-empty
		// user than at creation or a logout (user now empty, previously set). Example: created as
		// user A and now B closes the screen; created with no user and now A keeps it.
		if (!className.equals("com.solvivo.txdai.activity.common.MainActivity")
				&& !className.equals("com.solvivo.txdai.activity.login.CommomLoginActivity")
				&& (!StringUtils.isEmpty(app.userId) && !StringUtils.isEmpty(lastUserId)
						&& !lastUserId.equals(app.userId) || (StringUtils.isEmpty(app.userId) && !StringUtils
						.isEmpty(lastUserId)))) {
			closeActivity();
		}
		super.onResume();
	}

	/**
	 * True only when an advert URL is stored and the txdaiImgCache directory exists on mounted
	 * external storage; it checks the directory, not a particular file.
	 */
	public boolean hasAdvertImage() {
		boolean flag = false;
		String imgUrl = new SharedPreferencesUtils(context).getString("advertisement", "imgUrl");
		if (!StringUtils.isEmpty(imgUrl)) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(Environment.getExternalStorageDirectory().getAbsolutePath());
				buffer.append(File.separator).append("txdaiImgCache").append(File.separator);
				File file = new File(buffer.toString());
				if (file.exists()) {
					flag = true;
				}
			}
		}
		return flag;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Every stop writes the time, so onStart always measures from the most recent stop.
		new SharedPreferencesUtils(context).putLong("advertisement", "lastTime",
				System.currentTimeMillis());
		if (!className.equals("com.solvivo.txdai.activity.common.MainActivity")
				&& app.networkListener != null) {
			app.networkListener.onCancel();
		}
		// Runs after each stop but arms the timer only when no process of this app is in the
		// foreground, meaning the whole app went to the background rather than one screen being
		// covered by another.
		if (!isAppInForeground()) {
			Log.v("zhangsan", "进入后台");
			inForeground = false;
			backgroundTimer = new Timer();
			// ActivityTimeoutTask runs 60,000 ms (one minute) later unless onStart cancels the
			// timer first.
			backgroundTimer.schedule(new ActivityTimeoutTask(this), 60000);
		}
	}

	@Override
	public void onDestroy() {
		if (app != null) {
			// context is this activity, so this undoes the addActivity call from onCreate.
			app.removeActivity((Activity) context);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Header clicks arrive here because setContentLayout registers this activity as the
		// listener on the layout's containers; ids with no case, such as the body and title views,
		// do nothing.
		switch (v.getId()) {
		case R.id.ll_header_right2:
			onHeaderAction(ACTION_RIGHT2);
			break;
		case R.id.ll_header_right:
			onHeaderRightClick();
			break;
		case R.id.ll_header_middle:
			onHeaderMiddleClick();
			break;
		case R.id.ll_header_left:
			onHeaderAction(ACTION_LEFT);
			break;
		case R.id.btn_refresh:
			refresh();
			break;

		default:
			break;
		}
	}

	public void refresh() {
	}

	protected void onHeaderMiddleClick() {
	}

	protected void onHeaderRightClick() {
	}

	/**
	 * By default only the left action closes the screen; subclasses override this to react to the
	 * others.
	 */
	protected void onHeaderAction(int index) {
		if (index == ACTION_LEFT)
			closeActivity();
	}

	protected void setExitMode(byte exitMode) {
		this.exitMode = exitMode;
	}

	protected boolean allowsFinish() {
		return true;
	}

	/**
	 * Hides the soft keyboard, finishes, and plays the same slide-out animation as Back.
	 */
	private void closeActivity() {
		CommonUtils.hideSoftKeyboard(this);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void showToast(String message) {
		CommonUtils.showMessage(message);
	}

	public void showToastById(int id) {
		CommonUtils.showMessage(id);
	}

	public void selectTab(int index) {
		app.getUpdateManager().startWithDelay(index);
	}

	/**
	 * LAYOUT_PLAIN sets the resource directly and leaves layout untouched; any other type wraps it
	 * in a BaseLayout, which findViewById and the header and loading helpers then use.
	 */
	public void setContentLayout(int id, int type) {
		switch (type) {
		case LAYOUT_PLAIN:
			setContentView(id);
			break;
		default:
			layout = new BaseLayout(this, id, type);
			setContentView(layout);
			break;
		}

		// Each container is optional in BaseLayout, so only the ones present get this activity as
		// click listener.
		if (layout != null) {
			if (layout.rightContainer != null) {
				layout.rightContainer.setOnClickListener(this);
			}
			if (layout.rightContainer2 != null) {
				layout.rightContainer2.setOnClickListener(this);
			}
			if (layout.leftContainer != null) {
				layout.leftContainer.setOnClickListener(this);
			}
			if (layout.bodyView != null) {
				layout.bodyView.setOnClickListener(this);
			}
			if (layout.titleContainer != null) {
				layout.titleContainer.setOnClickListener(this);
			}
			if (layout.refreshButton != null) {
				layout.refreshButton.setOnClickListener(this);
			}
		}
	}

	public void startPageForResult(Intent intent, int requestCode) {
		startPageForResultOnParent(intent, requestCode, null);
	}

	public void startPage(Intent intent) {
		startPageOnParent(intent, null);
	}

	protected void startPageForResultOnParent(Intent intent, int requestCode, Activity parent) {
		if (intent != null) {
			// The parent argument is replaced by getParent(), so the caller's value is not used;
			// inside a hosting activity, the host does the launch and plays the left-slide
			// animation.
			parent = getParent();
			if (parent != null) {
				parent.startActivityForResult(intent, requestCode);
				parent.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				startActivityForResult(intent, requestCode);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}

	protected void startPageOnParent(Intent intent, Activity parent) {
		if (intent != null) {
			parent = getParent();
			if (parent != null) {
				parent.startActivity(intent);
				parent.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}

	@Override
	public View findViewById(int id) {
		// Once a BaseLayout is set, lookups search it instead of the window.
		if (layout != null) {
			return layout.findViewById(id);
		} else {
			return super.findViewById(id);
		}
	}

	public void showMessage(String message) {
		layout.setHeaderTitle(message, "");
	}

	public void showNotice(String notice, String button) {
		layout.setHeaderTitle(notice, button);
	}

	public void hideNotice() {
		layout.hideHeaderBar();
	}

	public void showNoticeWithAction(String text, String action, String buttonText) {
		layout.setHeaderTitleAndRight(text, action, buttonText);
	}

	/**
	 * Scans running processes for one whose name equals the package name and whose importance is
	 * foreground; a null process list counts as background.
	 */
	public boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String mypackage = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> activityInfos = am.getRunningAppProcesses();
		if (activityInfos != null) {
			for (ActivityManager.RunningAppProcessInfo activityInfo : activityInfos) {
				if (activityInfo.processName.equals(mypackage)) {
					if (activityInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Precondition: setContentLayout must have created a BaseLayout with these views, because with
	 * LAYOUT_PLAIN the layout field stays null.
	 */
	protected void showLoadingState() {
		layout.processPage.setVisibility(View.VISIBLE);
		layout.loadingView.setVisibility(View.VISIBLE);
		layout.loadErrorText.setVisibility(View.INVISIBLE);
		layout.refreshButton.setVisibility(View.INVISIBLE);
	}

	protected void hideLoadingState() {
		layout.processPage.setVisibility(View.GONE);
		layout.loadingView.setVisibility(View.GONE);
		layout.loadErrorText.setVisibility(View.GONE);
		layout.refreshButton.setVisibility(View.GONE);
	}

	public void fadeInContent() {
		layout.loadingView.stopLoading();
		// A single 500 ms fade-in is shared by the refresh button and the error text;
		// FadeInListener receives its events.
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		layout.refreshButton.startAnimation(animation);
		layout.loadErrorText.startAnimation(animation);
		animation.setAnimationListener(new FadeInListener(this));
	}

	public void fadeOutLoading() {
		// Fades the loading page out over 400 ms; FadeOutListener handles what follows.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(400);
		layout.processPage.startAnimation(animation);
		animation.setAnimationListener(new FadeOutListener(this));
	}

	protected void startLoading() {
		showLoadingView();
	}

	/**
	 * loadingView and loadingText are the fields declared below, and they must be assigned before
	 * these list-loading helpers run.
	 */
	protected void showLoadingView() {
		loadingView.startAnimations();
		loadingView.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.loading);
	}

	protected void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
		loadingText.setText(R.string.more);
	}

	protected void showLoadingMore() {
		loadingView.startAnimations();
		loadingView.setVisibility(View.VISIBLE);
		loadingText.setText("正在获取更多房源…");
	}

	private PageLoadingView40 loadingView;
	private TextView loadingText;

	protected void showLoadFailedView() {
		loadingView.startAnimations();
		loadingView.setVisibility(View.GONE);
		loadingText.setText("加载失败，上划重新加载");
	}

	public boolean checkResult(BaseResult result) {
		return requestHelper.checkResult(result);
	}

	/**
	 * This overload always reports a lost network.
	 */
	public <T> LoadingTask<Map<String, String>, Void, T> requestData(Map<String, String> params,
			Class<T> clazz, RequestHelper.Callback<T> callbackMethod, boolean cancelable) {
		return requestHelper.requestObject(params, clazz, callbackMethod, true, cancelable);
	}

	protected <T> LoadingTask<Map<String, String>, Void, T> requestData(Map<String, String> params,
			Class<T> clazz, RequestHelper.Callback<T> callbackMethod, boolean showNetError,
			boolean cancelable) {
		return requestHelper.requestObject(params, clazz, callbackMethod, showNetError, cancelable);
	}

	protected <T> LoadingTask<Map<String, String>, Void, T> requestData(Map<String, String> params,
			Class<T> clazz, RequestHelper.Callback<T> callbackMethod, boolean cancelable,
			String loadingText) {
		// Passes loadingText to requestObjectByName and always reports a lost network.
		return requestHelper
				.requestObjectByName(params, clazz, callbackMethod, true, cancelable, loadingText);
	}

	protected <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, Class<TBean> beanClazz,
			RequestHelper.ListCallback<TList, TBean> callbackMethod, boolean cancelable,
			String apiName) {
		// A lost network is always reported; the caller's boolean is cancelable.
		requestHelper.requestList(params, null, beanClazz, callbackMethod, true, cancelable,
				apiName);
	}

	protected <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, Class<TBean> beanClazz,
			RequestHelper.ListCallback<TList, TBean> callbackMethod, boolean showNetError,
			boolean cancelable, String apiName) {
		// Same as the five-argument overload, but the caller chooses whether a lost network is
		// reported; the list class is passed as null.
		requestHelper.requestList(params, null, beanClazz, callbackMethod, showNetError, cancelable,
				apiName);
	}

	protected <TList extends ListResult<TBean>, TBean extends BaseResult> void requestList(
			Map<String, String> params, Class<TList> listClazz, Class<TBean> beanClazz,
			RequestHelper.ListCallback<TList, TBean> callbackMethod, boolean showNetError,
			boolean cancelable, String apiName) {
		// Variant with an explicit list class; the other overloads pass null for it.
		requestHelper.requestList(params, listClazz, beanClazz, callbackMethod, showNetError,
				cancelable, apiName);
	}

	/** 呼叫 */
	public void onCall(View v) {
		// Shows a confirm-or-cancel dialog, and CallDialogListener handles the user's choice.
		CommonUtils.showCommonDialog((Activity) context, -1, "提示", "确认拨打400-000-0000", "确认", "取消",
				new CallDialogListener(this), 1);
	}

}
