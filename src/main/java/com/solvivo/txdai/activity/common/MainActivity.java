package com.solvivo.txdai.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.BaseFragment;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.activity.login.CommomLoginActivity;
import com.solvivo.txdai.callback.TabSwitchCallback;
import com.solvivo.txdai.entity.Table_PushMessageList;
import com.solvivo.txdai.fragment.ListFragment;
import com.solvivo.txdai.fragment.LoanFragment;
import com.solvivo.txdai.fragment.MainFragment;
import com.solvivo.txdai.fragment.MoreFragment;
import com.solvivo.txdai.fragment.MyAccountFragment;
import com.solvivo.txdai.manager.CallbackManager;
import com.solvivo.txdai.manager.ServerTimeSyncer;
import com.solvivo.txdai.receiver.ScreenObserver;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LocationUtils;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.RedCircleView;

/**
 * 功能 ：打开app后选项卡的主activity
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, TabSwitchCallback {

	/*忽略tab切换事件的标志及已忽略的次数*/
	boolean ignoreCheckedEvents=false;
	/**
	 * Counts events swallowed while ignoreCheckedEvents is set; after the 3rd the flag is cleared.
	 */
	int ignoredCheckCount=0;
	/*ListFragment变量，用于变更列表展示的类型*/
	public static int listType;
	/*是否登录跳转本页面，是则变更到“我的账号”*/
	public static boolean needsAccountTab = false;
	private FragmentManager fragmentManager;
	private int currentTabIndex=0;
	public  RadioGroup tabGroup;
	public  RedCircleView pushStatusView;
	ScreenObserver screenObserver;
	private BaseFragment currentFragment;
	public static boolean needRefresh = false;
	private String[] tabTags = {"首页","列表","金融贷款","我的账户","更多"};
	
	/**
	 * 初始化数据
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		/*同步服务器时间*/
		new ServerTimeSyncer().syncServerTime();
		 // Created here; started in onStart and stopped in onStop only when the app leaves the
		 // foreground.
		 screenObserver = new ScreenObserver(this);
		/*初始化session值监听接口*/
		app.errorListener = new SessionListener(this);
		// A logged-in user is sent to set or verify the gesture lock before using the tabs.
		if(!StringUtils.isNullOrEmpty(app.userId)){/*如果已经登录，查询手势密码*/
			String lock = app.getSetting();
			if(StringUtils.isNullOrEmpty(lock)){
				startActivity(new Intent(context, SettingLockWordsActivity.class));
			}else{
				startActivity(new Intent(context, VerifyLockWordsActivity.class));
			}
		}
		initViews();
	}

	/** 屏幕监听器 */
	ScreenObserver.ScreenStateListener screenListener = new ScreenLockListener(this) ;
	
	@Override
	protected void onStart() {
		super.onStart();
		screenObserver.startObserver(screenListener);
		LogUtil.logInfo("tag", "==="+getClass().getName());
		if(app.networkListener == null){
			app.networkListener = new AppStateListener(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(!isAppInForeground()){
			Log.v("testuser","进入后台");
			screenObserver.stopObserver();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		fragmentManager = getSupportFragmentManager();
		tabGroup = (RadioGroup) findViewById(R.id.radio_group);
		pushStatusView = (RedCircleView) findViewById(R.id.pushInfo_status);
		tabGroup.setOnCheckedChangeListener(this);//切换页面
		LogUtil.logError("preid", "switchid1="+currentTabIndex);
		((RadioButton) tabGroup.getChildAt(currentTabIndex)).setChecked(true);
		new LocationUtils(TxdaiApp.getInstance()).locateIfNoCity();
		CallbackManager.getInstance().addCallback(new ActionCallback(MainActivity.this));
	}

	@Override
	public void onClick(View v) {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(needRefresh && currentFragment instanceof MainFragment){
			((MainFragment)currentFragment).refreshData();
			needRefresh = false;
		}
		refreshPushStatus();
	}
	
	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on another tab returns to the home tab; only on home does it offer to exit.
			if(currentTabIndex != 0){
				/*不是首页则跳转到首页*/
				tabGroup.getChildAt(0).performClick();
			}else{
				/*是首页，弹出退出确认框*/
				CommonUtils.showCommonDialog(MainActivity.this, -1, "提示", "您确定要退出客户端？", "退出", "取消", new ExitDialogListener(this), 1);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		if(ignoreCheckedEvents){//如果在某个时间段里是忽略点击事件的
			ignoredCheckCount++;//记下忽略的点击次数
			if(ignoredCheckCount==3){//如果已经连续忽略了3次点击
				ignoreCheckedEvents = false;//则后面恢复点击可用
			}
		}else if(checkedId==R.id.rb_loan){//如果金融贷款的按钮被触发，且不忽略点击事件
			BackgroundRequests.postMessage("LoanMainTab");
		}
		// The account tab needs login: with no userId the login page opens (request 110) and the
		// fragment is not switched.
		if(checkedId==R.id.rb_account&&StringUtils.isNullOrEmpty(app.userId)){//如果切换到我的账户，但是未登录
			startPageForResult(new Intent(context, CommomLoginActivity.class).putExtra("isIndex", true), 110);
		}else{
			LogUtil.logError("preid", "--switchid="+currentTabIndex);
			
			// The radio button tag must parse to 0..4, the index into tabTags and the switch
			// below.
			currentTabIndex = Integer.parseInt(((RadioButton) group.findViewById(checkedId)).getTag().toString());
			currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(tabTags[currentTabIndex]);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if(currentFragment!=null){
				// The existing fragment is removed and rebuilt, so every tab switch creates a
				// fresh fragment.
				transaction.remove(currentFragment);//移除这个fragment
			}
			
			switch (currentTabIndex) {//currentTabIndex是这个Fragnment所对应标签值
			case 0:
				currentFragment = new MainFragment();
				break;
			case 1:
				currentFragment = new ListFragment();
				break;
			case 2:
				currentFragment = new LoanFragment(); 
				break;
			case 3:
				LogUtil.logError("preid", "new一个我的账户页");
				
				currentFragment = new MyAccountFragment(); 
				break;
			case 4:
				currentFragment = new MoreFragment(); 
				break;
			}
			transaction.replace(R.id.tabcontent, currentFragment, tabTags[currentTabIndex]);
			try {
				// Allows committing after state was saved; the catch only logs.
				transaction.commitAllowingStateLoss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 根据页面的索引进行tab页面的切换
	 */
	@Override
	public void switchTab(Bundle bundle,int tabIndex) {
		FragmentTransaction transaction=	fragmentManager.beginTransaction();

		// Only the first two indices are handled; other tabs do nothing.
		switch (tabIndex) {
		case TabSwitchCallback.TAB_FIRST:
			currentFragment = new ListFragment();
			RadioButton tabButton=(RadioButton) findViewById(R.id.rb_main);
			// Checking the button triggers onCheckedChanged, which replaces the fragment, so the
			// one created above is overwritten.
			tabButton.setChecked(true);
			transaction.commitAllowingStateLoss();
			break;
		case TabSwitchCallback.TAB_SECOND:
			// Stored in a static field for ListFragment to read; bundle must be non-null for
			// TAB_SECOND.
			listType=bundle.getInt("type");
			currentFragment = new ListFragment();
			RadioButton tabButton2=(RadioButton) findViewById(R.id.rb_investlist);
			tabButton2.setChecked(true);
			transaction.commitAllowingStateLoss();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		if (intent.getBooleanExtra("isJumpToList", false)) {
			tabGroup.check(R.id.rb_investlist);
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 110 is the login request from onCheckedChanged; message 1 tells the current fragment
		// that login succeeded.
		if(resultCode==RESULT_OK && requestCode == 110 ){
			Message msg=new Message();
			msg.what = 1;
			currentFragment.handleMessage(msg );
			if(needsAccountTab){
				needsAccountTab = false;
				// Adds the account fragment directly under tag tabTags[3] after checking its
				// button.
				currentTabIndex=3;
				RadioButton button=(RadioButton) tabGroup.getChildAt(currentTabIndex);
				button.setChecked(true);
				currentFragment = new MyAccountFragment();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.add(R.id.tabcontent, currentFragment, tabTags[3]);
				transaction.commitAllowingStateLoss();
			}else{
				RadioButton button=(RadioButton) tabGroup.getChildAt(currentTabIndex);
				button.setChecked(true);
			}
		}
	}
	
	
	final void refreshPushStatus() {
		// 60*60*24*1000*3*30 = 7,776,000,000 ms (90 days); the l suffix keeps it from overflowing
		// int.
		long d = 60*60*24*1000l*3*30;//默认查最近三个月的消息
		long time = System.currentTimeMillis()-d;
		TxdaiApp.getInstance().getDatabase().query(Table_PushMessageList.class,"where isread = 'N' and receivetime > '"+time+"'",new PushMessageCallback(this));
	}

}
