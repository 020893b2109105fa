/*
 * Lets the user switch push messages on or off and choose the window for receiving them with two
 * spinners of time strings from resources. On create it fills the spinners, selects default
 * indices 9 and 21, then asks the server for the saved window, whose callback moves the spinners.
 * The select listeners keep end after begin, and the header right button sends the chosen strings
 * back with the device IMEI. beginIndex, endIndex and the spinners are package-level state shared
 * by the listeners and callbacks.
 */
package com.solvivo.txdai.activity.push;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.PushSettingInfo;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.LogUtil;

import java.util.HashMap;

/**
 * <p>
 *推送消息设置
 * 接收推送消息时间段指定
 * </p>
 */
public class PushSettingActivity extends BaseActivity {

	CheckBox pushCheckBox;
	Spinner beginSpinner;
	Spinner endSpinner;
	/**
	 * Sent as the source field on every save.
	 */
	public static String source = "1";//来源

	/**
	 * Spinner positions for the window. Both select listeners and the load callback update them,
	 * and onHeaderRightClick rereads them from the spinners.
	 */
	int beginIndex = 9;
	int endIndex = 21;

	private String beginTime;
	private String endTime;
	String [] endTimes ;
	String [] beginTimes ;


	private CompoundButton.OnCheckedChangeListener checkedListener = new PushSwitchListener(this);


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.push_setting, 1);
		showNoticeWithAction("", "", "");
		// Both arrays must be loaded before initViews, which builds the spinner adapters from
		// them.
		beginTimes=getResources().getStringArray(R.array.push_beginTime);
		endTimes =getResources().getStringArray(R.array.push_endTime);

		initViews();
		initData();
	}

    @Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.trackEvent("", "");
	}

	private void initData() {
		// 获取推送时间信息
		loadSetting(false);
	}

	private void initViews() {
		pushCheckBox = (CheckBox) findViewById(R.id.cb_push_open);
		beginSpinner = (Spinner) findViewById(R.id.sp_beginTime);
		endSpinner = (Spinner) findViewById(R.id.sp_endTime);
		// The checkbox shows the locally stored push flag. It is set before the change listener is
		// attached, so this does not start or stop push work.
		if (app.getSettingManager().getPush()) {
			pushCheckBox.setChecked(true);
		} else {
			pushCheckBox.setChecked(false);
		}

		ArrayAdapter<String> adapter_end_time = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				endTimes);
		adapter_end_time.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		endSpinner.setAdapter(adapter_end_time);
		endSpinner.setSelection(endIndex); //  默认结束时间
		ArrayAdapter<String> adapter_begin_time = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				beginTimes);
		adapter_begin_time.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		beginSpinner.setAdapter(adapter_begin_time);
		beginSpinner.setSelection(beginIndex);  //  默认开始时间
		pushCheckBox.setOnCheckedChangeListener(checkedListener);

		endSpinner.setOnItemSelectedListener(new EndTimeSelectListener(this));
		beginSpinner.setOnItemSelectedListener(new BeginTimeSelectListener(this));

	}

	@Override
	protected void onHeaderRightClick() {
		super.onHeaderRightClick();
		beginIndex = beginSpinner.getSelectedItemPosition();
		endIndex = endSpinner.getSelectedItemPosition();
		// Indices map to strings in the same arrays the spinners show, so the strings sent are the
		// ones PushSettingLoadCallback later matches against.
		beginTime = beginTimes[beginIndex];
		endTime = endTimes[endIndex];
		LogUtil.logVerbose("TIME",""+beginTime+""+endTime);
		saveSetting(false);
	}


	private void loadSetting(boolean isShowProgress) {
		// Without an active network neither load nor save sends anything, and no message is shown.
		if (CommonUtils.isActiveNetworkAvailable(context)) {
			TelephonyManager tm = (TelephonyManager) TxdaiApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("messagename", "GetPushSetting");
			params.put("imei", tm.getDeviceId());
			requestData(params, PushSettingInfo.class, new PushSettingLoadCallback(this), isShowProgress);
		}

	}



	private void saveSetting(boolean isShowProgress) {
		if (CommonUtils.isActiveNetworkAvailable(context)) {
			TelephonyManager tm = (TelephonyManager) TxdaiApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("messagename", "PushSetting");
			params.put("imei", tm.getDeviceId());
			params.put("fromtime", beginTime);
			params.put("totime", endTime);
			params.put("source", source);
			requestData(params, BaseResult.class, new PushSettingSaveCallback(this), isShowProgress);

		}
	}



}
