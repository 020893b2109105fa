/*
 * Shows a paged, pull-to-refresh list of investment records for one product. The product is chosen
 * by the id and zc_wg intent extras. The zc_wg type chooses the server message name and the name
 * of the id parameter. Loads run through RecordLoadTask, 20 records per page, with the shared page
 * counter and requestParams map. A load starts on each resume and each refresh, always from page
 * 1. Every finished load, successful or not, stops the list's refresh and load-more indicators.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Context;
import android.os.Bundle;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.InvestRecordAdapter;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.InvestRecord;
import com.solvivo.txdai.entity.ListResult;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class InvestmentRecordListActivity extends BaseActivity {
	private ArrayList<InvestRecord> investmentList = new ArrayList<InvestRecord>();
	private XListView listView;
	private InvestRecordAdapter adapter;
	private int totalCount;
	/**
	 * page is the next page to fetch. It is reset to 1 before a full reload and advanced only
	 * after a successful load.
	 */
	int page = 1;
	boolean needLoadingDialog;
	/**
	 * One map is reused for every request. Each load overwrites the same four keys rather than
	 * building a new map.
	 */
	private HashMap<String, String> requestParams = new HashMap<String, String>();
	private String recordId = "";
	private int investType = -1;
	private String messageName = "";
	private String idParamName = "";
	/**
	 * These values are matched against the int extra zc_wg. They differ from the type numbers used
	 * in NowPayInvestmentActivity.
	 */
	public static final int WORLD_GOLD_TYPE = 1;
	public static final int CROWDFUNDING_TYPE = 2;
	public static final int TERM_INVESTMENT_TYPE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.investment_record_list, 3);
		showMessage("投资记录");
		readIntentAndMessageName();
		initViews();
		// This uses listView, so it runs after initViews.
		bindRefreshListener();
	}

	private void bindRefreshListener() {
		listView.setXListViewListener(new InvestmentRecordRefreshListener(this));
	}

	/**
	 * 读取意图中的数据
	 */
	private void readIntentAndMessageName() {
		recordId = getIntent().getStringExtra("id");
		// An absent extra gives -1, which matches no branch, so messageName and idParamName keep
		// their initial values.
		investType = getIntent().getIntExtra("zc_wg", -1);
		if (investType == CROWDFUNDING_TYPE) {
			messageName = "CrowdfundingInvestmentHistoryList";
			idParamName = "crowdfundingid";
		} else if (investType == WORLD_GOLD_TYPE) {
			messageName = "WorldGoldInvestmentHistoryList";
			idParamName = "WorldGoldId";
		} else if (investType==TERM_INVESTMENT_TYPE){
			messageName = "TermInvestmentHistoryList";
			idParamName = "terminvestmentid";
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// refresh and onResume do the same thing: page 1 with the loading state, then a task
		// created with no dialog and no network-error display.
		needLoadingDialog = true;
		page = 1;
		new RecordLoadTask(context,false,false).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		needLoadingDialog = true;
		page = 1;
		new RecordLoadTask(context,false,false).execute();
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.lv_investment_record);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The adapter is built here but attached to the list only when page 1 data arrives in
		// onPostExecute.
		adapter = new InvestRecordAdapter(context, investmentList);
	}

	/**
	 * Called at the end of every onPostExecute, so the pull indicators stop even after an error or
	 * a null result.
	 */
	private void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(true);
	}

	class RecordLoadTask extends LoadingTask<Integer, Void, ListResult<InvestRecord>> {

		public RecordLoadTask(Context context, Boolean showDialog,
				Boolean showNetError) {
			super(context, showDialog, showNetError);
			// With showNetError true, load-more is hidden as soon as the task is created, before
			// any request runs.
			if (showNetError) {
				listView.setPullLoadHide();
			}
		}

		@Override
		protected void onPreExecute() {
			// needLoadingDialog is set true by both refresh and onResume before they start a task.
			if (needLoadingDialog)
				showLoadingState();
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			fadeInContent();
			super.onCancelled();
		}

		@Override
		protected ListResult<InvestRecord> doInBackground(Integer... params) {
			ListResult<InvestRecord> result = null;
			try {
				// The parameters are read from the activity fields when the task runs. So page is
				// the value at that moment, not when the task was created.
				requestParams.put("messagename", messageName);
				requestParams.put("page", String.valueOf(page));
				requestParams.put("pagesize",String.valueOf(20));
				requestParams.put(idParamName, recordId);
				result = ApiService.fetchEnvelope(requestParams,"investmenthistoryinfo",InvestRecord.class);
			} catch (Exception e) {
				// Any failure is logged and turned into a null result. onPostExecute treats null
				// by restoring the content view.
				LogUtil.logWarn("txdai", e.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(ListResult<InvestRecord> result) {
			super.onPostExecute(result);
			if (result != null) {
				if ("100".equals(result.result)) {
					if (needLoadingDialog)
						fadeOutLoading();

					// Page 1 replaces the list and re-attaches the adapter. Later pages only
					// append.
					if (page == 1) {
						investmentList.clear();
						listView.setAdapter(adapter);
					}
					investmentList.addAll(result.getList());
					if (!StringUtils.isEmpty(result.count)) {
						totalCount = Integer.parseInt(result.count);
					}else {
						totalCount=0;
					}
					// This check runs before page++, so it compares the pages loaded so far with
					// the total. With count 45, page 2 gives 40 < 45 and load-more stays on. Page
					// 3 gives 60 ≥ 45 and turns it off.
					if (totalCount<=page*20) {
						listView.setPullLoadEnable(false);
					}else {
						listView.setPullLoadEnable(true);
					}
					// A count of zero hides the load-more footer entirely. An empty count string
					// skips this block and leaves the footer as it was.
					if (!StringUtils.isEmpty(result.count)) {
						totalCount = Integer.parseInt(result.count);
						if (totalCount == 0) {
							listView.setPullLoadHide();
						} else {
							listView.setPullLoadShow();
						}
					}
					adapter.notifyDataSetChanged();
					page++;
				}else if ("102".equals(result.result)) {
					if (needLoadingDialog) {
						fadeInContent();
					}
				}
			}else {
				if (needLoadingDialog) {
					fadeInContent();
				}
			}
			onLoadComplete();
		}
	}

}
