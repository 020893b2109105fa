/*
 * Shows an investment-amount page for one crowdfunding project and runs the server requests around
 * joining it: account lookup, joining a queue, polling the queue result, leaving the queue and
 * checking safety settings. Limits, project id and balance come from the launching intent, and
 * readIntent turns each missing string into an empty one. Each request is keyed by a "messagename"
 * value and handled by its own callback object built with this activity. Those callbacks, the
 * handler and the click listeners share state through the package-visible fields, and queueResult
 * must be set before any queue poll or dequeue.
 */
package com.solvivo.txdai.activity.invest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.entity.AccountInfo;
import com.solvivo.txdai.entity.QueueResult;
import com.solvivo.txdai.entity.SafetySettingInfo;
import com.solvivo.txdai.entity.SimpleResult;
import com.solvivo.txdai.entity.TypeResult;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.KeyboardController;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.QueuingDialog;
import com.solvivo.txdai.util.QueuingDialog.QueuingDialogListener;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HouseCrowdfundingActivity extends BaseActivity {
	/**
	 * Amount sent by addToQueue and the project id from the intent; money must be assigned before
	 * addToQueue runs.
	 */
	public String money, crowdfundingId;
	protected String houseMostMoney, houseLeastMoney;
	protected Dialog dialog;
	public QueuingDialog queuingDialog;
	public AccountInfo accountInfo;
	public QueueResult queueResult;
	protected long elapsedTime;
	KeyboardController keyboardController;
	Button noLoginButton;
	EditText investmentInput;
	private TextView availableMoneyView;
	private Button rechargeButton;
	private String usableMoney;
	private RelativeLayout crowdfundingLayout;
	private CheckBox agreementCheckBox;// 众筹协议checkbox
	/**
	 * Cleared by the menu key. When it and ready are both false, onResume reopens the queuing
	 * dialog and polls again instead of reloading the account.
	 */
	boolean notCancelled = true;
	LoadingTask<Map<String, String>, Void, TypeResult> loadingTask;
	boolean ready = true;
	String stateZero = "0", stateOne = "1", stateTwo = "2";
	private final int actionNone = 0, actionRecharge = 1, actionHome = 3;
	protected long waitStart = -1;
	private boolean secondPage = false;
	private boolean theRaise = false;
	boolean queueNeedsRefresh = true;

	/**
	 * Receives what codes from sendQueueMessage, and what 3 as a delayed retry when the network is
	 * down.
	 */
	Handler handler = new HouseCrowdfundingQueueHandler(this);
	QueuingDialogListener queuingListener = new CancelLoadListener(this);
	View.OnClickListener clickListener = new InvestClickListener(this);
	
	@Override
	protected void onHeaderAction(int buttonId) {
		switch (buttonId) {
		case 0:
			CommonUtils.hideSoftKeyboard(this);
			super.onHeaderAction(buttonId);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the queuing dialog is showing, back returns false without calling the base
			// handler.
			if (queuingDialog != null && queuingDialog.getDialog() != null
					&& queuingDialog.getDialog().isShowing()) {
				return result;
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			// Menu stops queue polling: it marks the wait cancelled, cancels any running poll task
			// and dismisses the dialog, then still falls through to the base handling.
			notCancelled = false;
			if (loadingTask != null) {
				loadingTask.cancel(true);
			}

			if (queuingDialog != null && queuingDialog.getDialog() != null) {
				queuingDialog.dismiss();
			}
			break;
		default:
			break;
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (notCancelled || ready) {
			// With the "second" extra, the balance passed in the intent is shown instead of a
			// fetch, and the flag is cleared so the next resume reloads the account.
			if (!secondPage)
				loadAccount(false);
			else {
				availableMoneyView.setText(usableMoney);
				secondPage = false;
			}

		} else{
			// In this branch queueResult must already be set, because searchQueue reads
			// queueResult.queueid.
			queuingDialog = CommonUtils
			.showProgressDialog(
					HouseCrowdfundingActivity.this,
					getResources()
							.getString(
									R.string.house_crowdfunding_queuing_title),
					getResources()
							.getString(
									R.string.house_crowdfunding_queuing_title_information),
					getResources().getString(
							R.string.house_crowdfunding_quit_queuing),
					queuingListener);
			loadingTask = searchQueue(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_house_crowdfunding,
				3);
		showMessage("参与众筹");
		// readIntent must run before bindViews, because bindViews reads theRaise to decide whether
		// the crowdfunding layout is shown.
		readIntent();
		bindViews();
		bindListeners();
	}

	/**
	 * 方法: 监听事件
	 */
	private void bindListeners() {
		investmentInput.setOnTouchListener(new AmountTouchListener(HouseCrowdfundingActivity.this));
		investmentInput.addTextChangedListener(new CrowdfundingAmountTextWatcher(HouseCrowdfundingActivity.this));
		noLoginButton.setOnClickListener(clickListener);
		rechargeButton.setOnClickListener(clickListener);// 充值
		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(HouseCrowdfundingActivity.this));
	}

	/**
	 * 
	 * Findviewbyid() 进行UI和代码对应
	 */
	private void bindViews() {
		noLoginButton = (Button) findViewById(R.id.btn_crowdfunding_no_login);
		investmentInput = (EditText) findViewById(R.id.et_investment);// 投资金额
		availableMoneyView = (TextView) findViewById(R.id.tv_availableMoney);// 可用余额
		rechargeButton = (Button) findViewById(R.id.btn_recharge);// 充值按钮
		crowdfundingLayout = (RelativeLayout) findViewById(R.id.house_crowdfunding_rl);
		agreementCheckBox = (CheckBox) findViewById(R.id.house_crowdfunding_checkBox);
		if (theRaise) {
			crowdfundingLayout.setVisibility(View.VISIBLE);
		}

		hideLoadingState();
		View parent = findViewById(R.id.rl_parent);
		keyboardController = new KeyboardController(context,HouseCrowdfundingActivity.this, (RelativeLayout) parent,investmentInput, "1");// 监听投资金额输入框
		keyboardController.bindTouchListener();

	}

	/**
	 * 
	 * Getintent() 接受其他activity传递过来的值
	 */
	private void readIntent() {
		Intent intent = getIntent();
		houseMostMoney = intent.getStringExtra("house_mostmoney");// 最大金额
		houseLeastMoney = intent.getStringExtra("house_leastmoney");// 最低金额
		crowdfundingId = intent.getStringExtra("crowdfundingid");
		usableMoney = intent.getStringExtra("usablemoney");
		secondPage = intent.getBooleanExtra("second", false);
		theRaise = intent.getBooleanExtra("theRaise", false);
		houseMostMoney = houseMostMoney == null ? "" : houseMostMoney;
		houseLeastMoney = houseLeastMoney == null ? "" : houseLeastMoney;
		crowdfundingId = crowdfundingId == null ? "" : crowdfundingId;
		usableMoney = usableMoney == null ? "" : usableMoney;
		// Every fresh intent starts in the not-cancelled state, so the first resume loads the
		// account.
		notCancelled = true;
	}

	/**
	 * 
	 * 查询排队结果
	 */
	LoadingTask<Map<String, String>, Void, TypeResult> searchQueue(
			boolean cancelable) {
		LoadingTask<Map<String, String>, Void, TypeResult> loadingTask = null;
		// With no network, no request is made and null is returned. A retry message is posted
		// after a random 5 to 15 second delay: Math.random() of 0.3 gives (5 + 3) * 1000 = 8000
		// ms.
		if(!CommonUtils.isActiveNetworkAvailable(context)){
			showToast("网络连接不可用，请检查网络连接！");
			handler.sendEmptyMessageDelayed(3, (long) ((5 + Math.random() * (10)) * 1000));
			return loadingTask;
		}
		HashMap<String, String> searchQueueParams = new HashMap<String, String>();
		searchQueueParams.put("messagename", "SearchResult");
		searchQueueParams.put("userid", TxdaiApp.getInstance()
				.getLoginInfoManager().getUid());
		searchQueueParams.put("queueid", queueResult.queueid);
		// The poll passes an extra false flag alongside cancelable, and the task is returned so
		// onKeyDown can cancel it.
		loadingTask = requestData(searchQueueParams, TypeResult.class,new PollResultCallback(this), false, cancelable);
		return loadingTask;
	}

	// 将排队结果的副本发送给handler
	void sendQueueMessage(TypeResult queueResult, int what) {
		Message msg = new Message();
		msg.what = what;
		// A new TypeResult built from the argument is sent, not the caller's object.
		msg.obj = new TypeResult(queueResult);
		handler.sendMessage(msg);
	}

	@Override
	public void refresh() {
		super.refresh();
		loadAccount(false);
	}

	/**
	 * 获得账户信息
	 */
	void loadAccount(boolean cancelable) {
		showLoadingState();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "MyAccount");
		params.put("userid", TxdaiApp.getInstance().getLoginInfoManager().getUid());
		requestData(params, AccountInfo.class, new ProjectDetailCallback(this), cancelable);
	}

	/**
	 * 
	 * Addtoqueue() 加入排队
	 */
	void addToQueue(boolean cancelable) {
		// Marks the queue state stale before a new join request goes out.
		queueNeedsRefresh = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "AddQueue");
		params.put("userid", TxdaiApp.getInstance().getLoginInfoManager().getUid());
		params.put("crowdfundingid", crowdfundingId);
		params.put("source", "android");
		params.put("money", money);

		requestData(params, QueueResult.class, new QueueStatusCallback(this),cancelable);
	}

	/**
	 * 
	 * dequeue() 退出排队
	 */
	final void dequeue(boolean cancelable) {
		HashMap<String, String> dequeueParams = new HashMap<String, String>();
		dequeueParams.put("messagename", "Dequeue");
		dequeueParams.put("userid", TxdaiApp.getInstance().getLoginInfoManager().getUid());
		// Requires queueResult to be non-null, like searchQueue.
		dequeueParams.put("queueid", queueResult.queueid);
		requestData(dequeueParams, SimpleResult.class,new HouseCrowdfundingDataCallback(this), false, cancelable);
	}

	/**
	 * 
	 * loadSafetySetting() 查询安全设置
	 */
	final void loadSafetySetting(boolean cancelable) {
		HashMap<String, String> safetySettingParams = new HashMap<String, String>();
		safetySettingParams.put("messagename", "SafetySetting");
		safetySettingParams.put("userid", TxdaiApp.getInstance().getLoginInfoManager()
				.getUid());
		requestData(safetySettingParams, SafetySettingInfo.class,new CrowdfundingRechargeCheckCallback(this), cancelable);
	}

	/**
	 * 根据可用余额是否为空刷新可用余额显示
	 */
	public void refreshAvailableMoney() {
		// Requires accountInfo to be set. An empty usablemoney1 shows "0.00元", and otherwise the
		// value gets the 元 suffix.
		if (StringUtils.isEmpty(accountInfo.usablemoney1)) {
			availableMoneyView.setText("0.00元");
		} else {
			availableMoneyView.setText(accountInfo.usablemoney1 + "元");
		}
	}

	@Override
	protected void onPause() {
		// Released before the base pause; onResume does not bind it again, only onCreate does.
		keyboardController.reset();
		super.onPause();
	}


}
