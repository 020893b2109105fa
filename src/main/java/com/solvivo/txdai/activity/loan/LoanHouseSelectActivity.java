/*
 * Lets the user pick a housing project for a loan and returns its name and code to the caller. The
 * intent gives the loan type, city, current pick and amount. On each resume the amount decides
 * whether a GetLouPanInfo list is loaded, and a missing amount closes the screen. Typed text
 * reaches searchHouses, which sends a Loupan request for new or second-hand projects depending on
 * the loan type, each with its own callback.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.loan.CityListAdapter;
import com.solvivo.txdai.entity.PagedList;
import com.solvivo.txdai.entity.loan.HouseResult;
import com.solvivo.txdai.entity.loan.LoupanSuggestion;
import com.solvivo.txdai.entity.loan.ProjectSuggestion;
import com.solvivo.txdai.entity.loan.TitleSuggestion;
import com.solvivo.txdai.listener.TextChangeTracker;
import com.solvivo.txdai.util.CommonUtils;

import java.util.HashMap;

/**
 * 选择楼盘
 * */
public class LoanHouseSelectActivity extends BaseActivity {

	String selectedHouse;
	int loanType;
	private static final String CITY_LOCATION_N = "N";
	private static final String CITY_LOCATION_S = "S";
	EditText searchInput;
	private Button searchButton;
	TextView recommendLabel;
	TextView emptyView;
	ListView houseListView;
	CityListAdapter houseAdapter;
	String applyMoney;
	private String cityName = "";
	/**
	 * Backs houseAdapter and is read by the row-tap and search-button handlers.
	 */
	PagedList<HouseResult> houses = new PagedList<HouseResult>();
	private Handler handler = new LoanHouseFocusHandler(this);
	private TextChangeTracker textWatcher = new LoanHouseSearchWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_loan_choosehouse, 3);
		showMessage("选择楼盘");
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing "applymoney" extra closes the screen.
		if (applyMoney != null) {
			// Only a type-1 loan under 100 loads the project list. For example, "80" gives 80 -
			// 100 = -20 and loads it, while "100" gives 0 and takes the else branch, as any other
			// type does. A non-numeric amount makes parseFloat throw NumberFormatException. This
			// check runs on every resume, not only the first.
			if (loanType == 1 && Float.parseFloat(applyMoney) - 100.f < 0) {
				showLoadingState();
				requestLoupanInfo(false);
			} else {
				// Otherwise no list is loaded: the loading view fades, the recommendation label is
				// hidden and message 1 is posted to the handler after 800 ms.
				fadeOutLoading();
				recommendLabel.setVisibility(View.GONE);
				handler.sendEmptyMessageDelayed(1, 800);
			}
		} else {
			finish();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		showLoadingState();
		requestLoupanInfo(false);
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		houseAdapter = new CityListAdapter(LoanHouseSelectActivity.this, houses);
		houseListView = (ListView) findViewById(R.id.lv_house);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchInput = (EditText) findViewById(R.id.et_search);
		recommendLabel = (TextView) findViewById(R.id.label_recommend);
		emptyView = (TextView) findViewById(R.id.tv_searchnull);
		houseListView.setAdapter(houseAdapter);
		loanType = getIntent().getIntExtra("type", 1);
		cityName = getIntent().getStringExtra("city");
		selectedHouse = getIntent().getStringExtra("house");
		applyMoney = getIntent().getStringExtra("applymoney");
	}
	
	/**
	 * 注册监听器
	 */
	private void bindListeners() {
		houseListView.setOnItemClickListener(new HouseItemClickListener());
		searchButton.setOnClickListener(new SearchClickListener());
		searchInput.addTextChangedListener(textWatcher);
	}
	
	/** 对输入框进行搜索 */
	void searchHouses(String value) {
		// Type 1 searches new-house projects and every other type searches second-hand ones, and
		// both send "N" as citylocation.
		if (loanType == 1) {
			searchHit(value, CITY_LOCATION_N);
		} else {
			searchHouseInfo(value, CITY_LOCATION_N);
		}
	}
	
	/** 二手房列表 */
	final void searchHouseInfo(String value, String status) {
		requestHouseInfo(false, value, status);
	}
	
	/** 新房搜索 */
	final void searchHit(String value, String status) {
		requestHit(false, value, status);
	}
	
	/** 新房楼盘名 */
	private HashMap<String, String> buildNewHouseParams(String value, String status) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "Loupan");
		params.put("citylocation", status);
		params.put("loupanpurpose", "xf");
		params.put("searchtype", "0");
		params.put("strCity", cityName);
		params.put("strKeyword", value);
		params.put("num", "10");
		return params;
	}
	
	/** 二手房楼盘名 */
	private HashMap<String, String> buildSecondHandParams(String value, String status) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "Loupan");
		params.put("citylocation", status);
		params.put("loupanpurpose", "esf");
		params.put("pagesize", "10");
		params.put("city", cityName);
		params.put("keyword", value);
		return params;
	}

	private class SearchClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_search:
				CommonUtils.hideSoftKeyboard(LoanHouseSelectActivity.this);
				// With at least one result the click only hides the keyboard. An empty or null
				// list swaps the list for the empty view.
				if (houses != null && houses.size() >= 1) {

				} else {
					emptyView.setVisibility(View.VISIBLE);
					houseListView.setVisibility(View.GONE);
				}
				break;
			}
		}
	}


	/** 获取楼盘列表 */
	void requestLoupanInfo(boolean isAccessNetwork) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "GetLouPanInfo");
		params.put("LoanUse", String.valueOf(loanType));
		params.put("City", cityName);
		params.put("LoanMoney", applyMoney);
		params.put("urltype", "iapp");
		// Results are parsed as LoupanSuggestion, and isAccessNetwork is passed after a fixed
		// false.
		requestList(params, LoupanSuggestion.class, new LoanHouseListCallback(this), false, isAccessNetwork, "loupaninfodetail");
	}

	/** 根据搜索条件获取搜索结果——新房 */
	private void requestHit(boolean identityDialog, String value, String status) {
		// New-house results are parsed as TitleSuggestion, and the callback is given the status
		// and keyword it was searched with.
		requestList(buildNewHouseParams(value, status), TitleSuggestion.class, new LoanHouseSearchCallback(this, status, value), false, identityDialog, "hit");
	}

	/** 根据搜索条件获取搜索结果——二手房楼盘名 */
	private void requestHouseInfo(boolean identityDialog, String value, String status) {
		// Second-hand results are parsed as ProjectSuggestion through a requestList overload that
		// takes one boolean fewer than requestHit's.
		requestList(buildSecondHandParams(value, status), ProjectSuggestion.class, new LoanHouseAltSearchCallback(this, status, value), identityDialog, "houseinfo");
	}
	
	/** 点击列表楼盘名 */
	private class HouseItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped row is marked and redrawn before the screen closes. That row's name and
			// newcode go back as "house" and "houseid" with RESULT_OK.
			houses.setChecked(position);
			houseAdapter.notifyDataSetChanged();
			CommonUtils.hideSoftKeyboard(LoanHouseSelectActivity.this);
			Intent data = new Intent();
			data.putExtra("house", houses.get(position).name);
			data.putExtra("houseid", houses.get(position).newcode);
			setResult(RESULT_OK, data);
			finish();
			// Called right after finish so the closing uses the slide-right animation.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}

	}

}
