/*
 * Lists the cities available for a loan, fetched by a GetCityList request, with a side-bar index
 * and an auto-complete search box. onCreate reads the loan type, city and amount from the intent,
 * attaches the listeners, then shows the loading state and starts the request, and refresh repeats
 * those last two steps. Search suggestions come from a cursor that presents city names as a
 * two-column table.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Context;
import android.database.AbstractCursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.loan.CityIndexAdapter;
import com.solvivo.txdai.entity.PagedList;
import com.solvivo.txdai.entity.loan.CityPinyin;
import com.solvivo.txdai.listener.TextChangeTracker;
import com.solvivo.txdai.util.CityIndexer;
import com.solvivo.txdai.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市
 * 
 */
public class LoanCitySelectActivity extends BaseActivity {

	String cityName;
	/**
	 * Both lists are passed to CityIndexAdapter when initViews builds it.
	 */
	PagedList<String> allCities = new PagedList<String>();
	PagedList<String> filteredCities = new PagedList<String>();
	CityIndexer dataHelper;
	CityIndexAdapter cityAdapter;
	TextView emptyView;
	private SideBar sideBar;
	ListView cityListView;
	AutoCompleteTextView searchInput;
	private int loanType;
	private Button searchButton;
	private String applyMoney;

	ArrayList<String> suggestions = new ArrayList<String>();

	private TextChangeTracker searchWatcher = new LoanCitySearchWatcher(this);
	private View.OnClickListener buttonClickListener  = new LoanCitySearchClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new LoanCityListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_loan_choosecity, 3);
		showMessage("选择城市");
		initViews();
		bindListeners();
		showLoadingState();
		loadCityList(false);
	}

	@Override
	public void refresh() {
		super.refresh();
		showLoadingState();
		loadCityList(false);
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		cityListView = (ListView) findViewById(R.id.lv_city);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		emptyView = (TextView) findViewById(R.id.tv_searchnull);
		cityAdapter = new CityIndexAdapter(this,allCities,filteredCities);
		cityListView.setAdapter(cityAdapter);
	    sideBar.setListView(cityListView);
	    // The index bar is sized from the display height less 90, e.g. a 1280-pixel-high display
	    // gives 1190.
	    sideBar.setSize(height - 90);
	    searchInput = (AutoCompleteTextView) findViewById(R.id.et_search);
	    searchButton = (Button) findViewById(R.id.btn_search);
	    // A missing "type" extra means 1, and loadCityList sends this value as LoanUse.
	    loanType = getIntent().getIntExtra("type", 1);
	    cityName = getIntent().getStringExtra("city");
	    applyMoney = getIntent().getStringExtra("applymoney");
	}
	
	/**
	 * 注册监听器
	 */
	private void bindListeners() {
		cityListView.setOnItemClickListener(itemClickListener);
		searchButton.setOnClickListener(buttonClickListener);
		// Suggestions are requested after a single typed character.
		searchInput.setThreshold(1);
		// The cursor starts with no list, so it reports zero rows until a list is supplied.
		CityNameCursor cursor = new CityNameCursor(null);
		SimpleCursorAdapter sca = new LoanCitySearchAdapter(this, this, R.layout.auto_complete_textview_item, cursor, new String[] { "cn_city" }, new int[] { R.id.tv_city });
		// Column 1 is "cn_city" in CityNameCursor's column names, so that column supplies the text
		// placed in the search box when a suggestion is chosen.
		sca.setStringConversionColumn(1);
		searchInput.setAdapter(sca);
		searchInput.addTextChangedListener(searchWatcher);
		searchInput.setOnItemClickListener(new LoanCitySearchResultClickListener(this));
	}
	
	


	
	/**
	 * 获取城市名称列表
	 */
	private void loadCityList(boolean isAccessNetwork) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("messagename", "GetCityList");
		// loanType is read in initViews, which must run before this request is built.
		params.put("LoanUse", String.valueOf(loanType));
		params.put("LoanMoney", applyMoney);
		params.put("urltype", "iapp");
		// Rows are parsed as CityPinyin and handed to LoanCityListCallback, and the false passed
		// from onCreate and refresh is forwarded as isAccessNetwork.
		requestList(params, CityPinyin.class, new LoanCityListCallback(this), isAccessNetwork, "city");
	}

	/**
	 * Read-only cursor over a list of city names with the columns "_id" and "cn_city". Moving it
	 * caches the name at the new position, so column reads need no index lookup.
	 */
	class CityNameCursor extends AbstractCursor {

		private String[] columnNames = new String[] { "_id", "cn_city" };

		private List<String> cities = null;

		private String currentCity = null;

		public CityNameCursor(List<String> cities) {
			this.cities = cities;
		}

		@Override
		public boolean onMove(int oldPosition, int newPosition) {

			if (newPosition == 0)
				newPosition = 0;
			// Positions outside the list, such as -1 before the first move, leave the cached name
			// unchanged, but the base class still records the move.
			if (newPosition > -1 && newPosition < cities.size())
				currentCity = cities.get(newPosition);
			return super.onMove(oldPosition, newPosition);
		}

		@Override
		public String[] getColumnNames() {
			return columnNames;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return cities != null ? cities.size() : 0;
		}

		@Override
		public double getDouble(int column) {
			return 0;
		}

		@Override
		public float getFloat(int column) {
			return 0;
		}

		@Override
		public int getInt(int column) {
			return 0;
		}

		@Override
		public long getLong(int column) {
			return 0;
		}

		@Override
		public short getShort(int column) {
			return 0;
		}

		@Override
		public String getString(int column) {
			// Any column index from 0 up to the list size returns the cached name, so "_id" and
			// "cn_city" both read as the city name; other indexes give null.
			return column >= 0 && column <= cities.size() ? currentCity : null;
		}

		@Override
		public boolean isNull(int column) {
			return false;
		}

	}

}
