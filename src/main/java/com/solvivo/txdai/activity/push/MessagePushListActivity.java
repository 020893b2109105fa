/*
 * Shows the paged list of push messages in a pull-to-refresh XListView. Loads run through the
 * inner PushListTask, which fetches 20 items per page and appends them to pushMessages, the list
 * read by both the adapter and the click listener. The shared page counter is reset to 1 by
 * onResume, refresh and pull-to-refresh, and it advances only after a successful page, so
 * load-more asks for the next page. isRefreshing decides whether the full-screen loading state is
 * shown and faded. Tapping an item runs a local database query whose callback navigates to the
 * splash activity.
 */
package com.solvivo.txdai.activity.push;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.adapter.PushMessageAdapter;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.ListResult;
import com.solvivo.txdai.entity.PushInfo;
import com.solvivo.txdai.entity.Table_PushMessageList;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessagePushListActivity extends BaseActivity {
	private XListView pushListView;
	private PushMessageAdapter adapter;
	/**
	 * Total item count from the last successful response; it is compared against 20 * page to
	 * decide whether more pages exist.
	 */
	private int totalCount;
	/**
	 * Next page to request; 1 means the next load replaces the list instead of appending to it.
	 */
	int page = 1;
	/**
	 * True for loads started by onResume or refresh, which show and later fade the full-screen
	 * loading state; pull gestures set it false.
	 */
	boolean isRefreshing;
	ArrayList<PushInfo> pushMessages;
	private LinearLayout emptyLayout;

	public MessagePushListActivity() {
		pushMessages = new ArrayList<PushInfo>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.push_message_list, 3);
		showMessage("");
		initData();
		initViews();
		// bindListeners must follow initViews, which assigns pushListView.
		bindListeners();
	}

	//绑定监听
	private void bindListeners() {
		pushListView.setXListViewListener(new PushListPullListener(this));
		pushListView.setOnItemClickListener(new PushItemClickListener(this));
	}

	private void initData() {
	}

	@Override
	public void refresh() {
		super.refresh();
		isRefreshing = true;
		// Resetting page to 1 makes onPageLoaded clear the list before adding the first page.
		page = 1;
		new PushListTask(context,false, false).execute(new Integer[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtil.trackEvent("", "");
		isRefreshing = true;
		page = 1;
		// The list reloads from page 1 every time the screen returns to the foreground, including
		// right after onCreate.
		new PushListTask(context,false, false).execute(new Integer[0]);
	}

	//初始化控件
	private void initViews() {
		emptyLayout = (LinearLayout) findViewById(R.id.ll_norecord);
		pushListView = (XListView) findViewById(R.id.push_message_list);
		pushListView.setPullLoadEnable(true);
		pushListView.setPullRefreshEnable(true);
		// The adapter is attached to the list only when page 1 arrives, in onPageLoaded.
		adapter = new PushMessageAdapter(context, pushMessages);
	}

	private void finishLoading() {
		// Called after every load, whatever the outcome, so the pull header and footer indicators
		// always stop.
		pushListView.stopRefresh();
		pushListView.stopLoadMore();
		pushListView.setRefreshTime(true);
	}

	class PushListTask extends LoadingTask {

		public PushListTask(Context context, Boolean showView, Boolean hideLoad) {
			super(context, showView, hideLoad);
			// hideLoad hides the load-more footer as soon as the task is built.
			if (hideLoad) {
				pushListView.setPullLoadHide();
			}
		}

		@Override
		protected void onPreExecute() {
			if (isRefreshing) {
				showLoadingState();
			}
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			return fetchPushPage((Integer[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onPageLoaded((ListResult<PushInfo>) result);
		}

		@Override
		protected void onCancelled() {
			fadeInContent();
			super.onCancelled();
		}

		/**
		 * Runs on the background thread; any exception is logged and yields null, which
		 * onPageLoaded handles like a failed load.
		 */
		protected ListResult<PushInfo> fetchPushPage(Integer... integers) {

			ListResult<PushInfo> pushInfoListResult = null;
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("messagename", "PushList");
				params.put("page", String.valueOf(page));
				// Page size 20 must match the 20 * page check in onPageLoaded.
				params.put("pagesize", String.valueOf(20));
				pushInfoListResult = ApiService.fetchEnvelope(params, "pushinfo", PushInfo.class);
			} catch (Exception e) {
				LogUtil.logWarn("", e.getMessage());
			}
			return pushInfoListResult;
		}

		protected void onPageLoaded(ListResult<PushInfo> result) {
			super.onPostExecute(result);
			if (result != null) {
				if ("100".equals(result.result)) {
					if (isRefreshing) {
						fadeOutLoading();
					}
					// Page 1 replaces the list contents, and the adapter is set on the list again
					// here.
					if (page == 1) {
						pushMessages.clear();
						pushListView.setAdapter(adapter);
					}
					pushMessages.addAll(result.getList());
					if(!StringUtils.isEmpty(result.count)){
						totalCount = Integer.parseInt(result.count);
					}else{
						totalCount = 0;
					}
					// Example: a count of 45 at page 2 gives 45 > 40, so load-more stays enabled;
					// at page 3, 45 <= 60 disables it.
					if (totalCount <= 20 * page) {
						pushListView.setPullLoadEnable(false);
					} else {
						pushListView.setPullLoadEnable(true);
					}
					if (!StringUtils.isEmpty(result.count)) {
						int count = Integer.parseInt(result.count);
						totalCount = count;
						// A count of zero swaps the list for the empty-state layout.
						if (count == 0) {
							pushListView.setPullLoadHide();
							emptyLayout.setVisibility(View.VISIBLE);
							pushListView.setVisibility(View.GONE);
						} else {
							pushListView.setPullLoadShow();
							emptyLayout.setVisibility(View.GONE);
							pushListView.setVisibility(View.VISIBLE);
						}
					}
					adapter.notifyDataSetChanged();
					// Advanced only after a successful page, so a failed load-more asks for the
					// same page again.
					page++;
				} else if ("102".equals(result.result)) {
					if (isRefreshing) {
						fadeInContent();
					}
				}
			} else {
				if (isRefreshing) {
					fadeInContent();
				}
			}
			finishLoading();
		}
	}

	// 供列表点击监听调用
	static void markRead(MessagePushListActivity activity, String messageid) {
		activity.markMessageRead(messageid);
	}

	private void markMessageRead(String messageid) {
		long millisecondsInNinetyDays = 7776000000L;
		// Only unread rows received within the last 90 days (7,776,000,000 ms) match; with the
		// clock at 10,000,000,000 ms the cutoff is 2,224,000,000.
		long ninetyDaysAgo = System.currentTimeMillis() - millisecondsInNinetyDays;

		// The query result goes to NotificationClickCallback, which passes its value on to a
		// navigation to the splash activity.
		TxdaiApp.getInstance().getDatabase()
				.query(new Table_PushMessageList(null, ""), new NotificationClickCallback(this), 1, "messageid=?",
						new String[] { messageid }, "WHERE isread=\"N\" and receivetime > '" + ninetyDaysAgo + "'");

	}

}
