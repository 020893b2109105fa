/*
 * Shows the repayment plan for one investment, identified by the "investmentid" and "investtype"
 * extras. initData builds the adapter over planList and starts a PlanLoadTask, and refresh starts
 * another one. The task shows the loading state and sends a GatheringPlanList request in the
 * background. On a result that passes checkResult, it replaces the list and fills in the gathered,
 * ungathered and repay-type texts along with discountRate; on any other result it shows the retry
 * content.
 */
package com.solvivo.txdai.activity.invest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.GatheringPlanAdapter;
import com.solvivo.txdai.entity.CollectionResult;
import com.solvivo.txdai.entity.RepaymentPlan;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.util.BackgroundRequests;

import java.util.ArrayList;
import java.util.HashMap;

public class GatheringPlanListActivity extends
		BaseActivity {
	public String discountRate;
	private TextView gatheredMoneyView, ungatheredMoneyView, repayTypeView;
	private GatheringPlanAdapter adapter;
	private LinearLayout recordLayout;
	private ListView listView;
	private ArrayList<RepaymentPlan> planList;
	/**
	 * Written by the background task and returned from it; its value is kept from one load to the
	 * next.
	 */
	private CollectionResult<RepaymentPlan> response;
	private String investmentId, investType;
	public int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.gathering_plan_list,
				3);
		showMessage("回款计划");
		BackgroundRequests.postMessage("collection");
		findViews();
		initData();
	}

	@Override
	public void refresh() {
		super.refresh();
		new PlanLoadTask(this, false, false).execute();
	}

	private void initData() {
		planList = new ArrayList<RepaymentPlan>();
		adapter = new GatheringPlanAdapter(this, planList);
		listView.setAdapter(adapter);
		// Both extras are read after the adapter is set but before the first task starts, because
		// doInBackground sends them as investrecordid and type.
		investmentId = getIntent().getStringExtra("investmentid");
		investType = getIntent().getStringExtra("investtype");
		new PlanLoadTask(this, false, false).execute();
	}

	private void findViews() {
		gatheredMoneyView = (TextView) findViewById(R.id.tv_gatheredmoney);
		ungatheredMoneyView = (TextView) findViewById(R.id.tv_ungatheredmoney);
		repayTypeView = (TextView) findViewById(R.id.tv_repaytype);
		recordLayout = (LinearLayout) findViewById(R.id.ll_record);
		listView = (ListView) findViewById(R.id.lv_gathering_plan_list);
	}

	private class PlanLoadTask extends
			com.solvivo.txdai.util.LoadingTask<Void, Void, CollectionResult<RepaymentPlan>> {

		public PlanLoadTask(Context context, Boolean showprocess,
				Boolean onlyWifi) {
			super(context, showprocess, onlyWifi);
		}

		@Override
		protected void onPreExecute() {
			showLoadingState();
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			// A cancelled load ends in the same retry content as a failed one.
			fadeInContent();
			super.onCancelled();
		}

		@Override
		protected CollectionResult<RepaymentPlan> doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "GatheringPlanList");
			map.put("investrecordid", investmentId);
			map.put("type", investType);
			map.put("userid", app.userId);
			// If the request throws, the stack trace is printed and the earlier response is
			// returned instead: null on the first load, an older result on later ones.
			// onPostExecute then checks that value.
			try {
				response = ApiService.fetchCollection(map, "gatheringplaninfo",
						RepaymentPlan.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(CollectionResult<RepaymentPlan> result) {
			super.onPostExecute(result);
			if (checkResult(result)) {
				fadeOutLoading();
				recordLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				// The list is cleared before adding, so a refresh replaces the rows rather than
				// appending them; notifyDataSetChanged then redraws the list that the adapter was
				// built on.
				planList.clear();
				planList.addAll(result.getList());
				adapter.notifyDataSetChanged();
				// Amounts get the yuan suffix: for example, a gatheredmoney of "1200.00" shows as
				// "1200.00元".
				gatheredMoneyView.setText(result.gatheredmoney + "元");
				ungatheredMoneyView.setText(result.ungatheredmoney + "元");
				repayTypeView.setText("还款方式：" + result.repaytype);
				discountRate = result.discountrateincome;
			} else {
				fadeInContent();
				return;
			}
		}
	}
}
