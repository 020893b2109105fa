/*
 * Shows the details and six-step progress of one loan application. onCreate reads the LoanUse,
 * ApplyId and userPhone extras, binds the views, then starts ApplyDetailTask; refresh() starts a
 * new task the same way. The task builds a GetApplyDetailInfo request off the UI thread and hands
 * the parsed result to its typed onPostExecute. That method fills the progress icons, labels,
 * dates and detail fields when the result succeeds. On result code "105" it clears the login state
 * and shows a forced-logout dialog; in other cases it reveals the content. initViews must run
 * before any task, because onPostExecute writes to every view it binds.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.ApplyDetailResult;
import com.solvivo.txdai.entity.ApplyProgressNode;
import com.solvivo.txdai.manager.LoginInfoManager;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.ConfirmDialog;
import com.solvivo.txdai.util.LoadingTask;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;
import com.solvivo.txdai.view.FocusedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyApplicationDetailsActivity extends BaseActivity {

	private FocusedTextView applyIdText;
	private TextView applyStatusView, applyDateText, loanUseText, applyStatusDetailText, louPanCityText, louPanNameText,
			loanMoneyText, loanMonthText, managerNameText, managerTelText, progressNodeText1, progressNodeText2,
			progressNodeText3, progressNodeText4, progressNodeText5, progressNodeText6, progressDateText1,
			progressDateText2, progressDateText3, progressDateText4, progressDateText5, progressDateText6,
			progressTimeText1, progressTimeText2, progressTimeText3, progressTimeText4, progressTimeText5, progressTimeText6;
	/**
	 * Package-private, so other classes in this package can read it. The success branch sets it to
	 * the server's managerphone, or to the same fallback number shown in managerTelText when that
	 * field is empty.
	 */
	String managerPhone;
	private Button interestButton;
	private ImageView progressIcon1, progressIcon2, progressIcon3, progressIcon4, progressIcon5, progressIcon6;
	/**
	 * Starts as an empty, non-null result. If fetchItem throws, doing() returns whatever this
	 * field already holds: this empty object on the first run, or the last parsed result on later
	 * runs.
	 */
	private ApplyDetailResult<ApplyProgressNode> detailResult = new ApplyDetailResult<ApplyProgressNode>();
	private List<ApplyProgressNode> progressNodes = new ArrayList<ApplyProgressNode>();
	private String loanUse, applyId, userPhone;
	private boolean showLoading;// 为 true 时请求前显示加载状态
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.application_details, 3);

		showMessage("申请详情");
		Intent intent = getIntent();
		// These keys are case-sensitive and must match the caller's extras exactly. A missing
		// extra yields null, which is then put into the request map as is.
		loanUse = intent.getStringExtra("LoanUse");
		applyId = intent.getStringExtra("ApplyId");
		userPhone = intent.getStringExtra("userPhone");
		initViews();

		// The task's own loading and canceable flags are both false. The loading view comes from
		// showLoadingState, which onPreExecute calls only while this flag is true.
		showLoading = true;
		new ApplyDetailTask(context, false, false).execute(new Void[0]);
	}

	@Override
	public void refresh() {
		super.refresh();
		// Same sequence as onCreate, so a refresh also shows the loading state before the request.
		showLoading = true;
		new ApplyDetailTask(context, false, false).execute(new Void[0]);
	}

	private void initViews() {
		applyIdText = (FocusedTextView) findViewById(R.id.apply_id_tv);
		applyStatusView = (TextView) findViewById(R.id.apply_status_tv);
		applyDateText = (TextView) findViewById(R.id.applyDate_tv);
		loanUseText = (TextView) findViewById(R.id.loanUse_tv);
		applyStatusDetailText = (TextView) findViewById(R.id.applyStatus_tv);
		louPanCityText = (TextView) findViewById(R.id.louPanCity_city_tv);
		louPanNameText = (TextView) findViewById(R.id.louPanName_tv);
		loanMoneyText = (TextView) findViewById(R.id.loanMoney_tv);
		loanMonthText = (TextView) findViewById(R.id.loanMonth_tv);
		managerNameText = (TextView) findViewById(R.id.tv_name);
		managerTelText = (TextView) findViewById(R.id.tv_tel);

		progressIcon1 = (ImageView) findViewById(R.id.apply_progress01_iv);
		progressIcon2 = (ImageView) findViewById(R.id.apply_progress02_iv);
		progressIcon3 = (ImageView) findViewById(R.id.apply_progress03_iv);
		progressIcon4 = (ImageView) findViewById(R.id.apply_progress04_iv);
		progressIcon5 = (ImageView) findViewById(R.id.apply_progress05_iv);
		progressIcon6 = (ImageView) findViewById(R.id.apply_progress06_iv);
		progressNodeText1 = (TextView) findViewById(R.id.apply_progress_node01_tv);
		progressNodeText2 = (TextView) findViewById(R.id.apply_progress_node02_tv);
		progressNodeText3 = (TextView) findViewById(R.id.apply_progress_node03_tv);
		progressNodeText4 = (TextView) findViewById(R.id.apply_progress_node04_tv);
		progressNodeText5 = (TextView) findViewById(R.id.apply_progress_node05_tv);
		progressNodeText6 = (TextView) findViewById(R.id.apply_progress_node06_tv);
		progressDateText1 = (TextView) findViewById(R.id.apply_progress_date01_tv);
		progressDateText2 = (TextView) findViewById(R.id.apply_progress_date02_tv);
		progressDateText3 = (TextView) findViewById(R.id.apply_progress_date03_tv);
		progressDateText4 = (TextView) findViewById(R.id.apply_progress_date04_tv);
		progressDateText5 = (TextView) findViewById(R.id.apply_progress_date05_tv);
		progressDateText6 = (TextView) findViewById(R.id.apply_progress_date06_tv);
		progressTimeText1 = (TextView) findViewById(R.id.apply_progress_time01_tv);
		progressTimeText2 = (TextView) findViewById(R.id.apply_progress_time02_tv);
		progressTimeText3 = (TextView) findViewById(R.id.apply_progress_time03_tv);
		progressTimeText4 = (TextView) findViewById(R.id.apply_progress_time04_tv);
		progressTimeText5 = (TextView) findViewById(R.id.apply_progress_time05_tv);
		progressTimeText6 = (TextView) findViewById(R.id.apply_progress_time06_tv);

		interestButton = (Button) findViewById(R.id.rb_interest);
		// The listener object is created in a field initializer with this activity, so it already
		// exists by the time initViews runs from onCreate.
		interestButton.setOnClickListener(onDetailClickListener);
	}

	/*
	 * 申请详情点击
	 */
	View.OnClickListener onDetailClickListener = new ApplicationDetailsClickListener(MyApplicationDetailsActivity.this);
	/*
	 * 登录dialog
	 */
	ConfirmDialog.ConfirmDialogListener dialogListener = new LoginConfirmListener(MyApplicationDetailsActivity.this);

	/**
	 * 异步加载申请详情
	 * 
	 */
	public class ApplyDetailTask extends LoadingTask {

		public ApplyDetailTask(Context context, Boolean loading, Boolean canceable) {
			super(context, loading, canceable);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// execute(new Void[0]) passes a Void array, so this cast holds for every call made in
			// this activity.
			return doing((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Routes the untyped AsyncTask callback to the typed overload below. The cast is
			// unchecked, so the result must really be an ApplyDetailResult.
			onPostExecute((ApplyDetailResult<ApplyProgressNode>) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reads the outer activity's flag at the moment the task starts, not when it was
			// constructed.
			if (showLoading) {
				showLoadingState();
			}
		}

		/**
		 * Runs on the background thread. Uid is read from the application instance at call time,
		 * so it uses whatever session token is current when the request is sent.
		 */
		protected ApplyDetailResult<ApplyProgressNode> doing(Void... params) {

			HashMap<String, String> keyword = new HashMap<String, String>();
			keyword.put("messagename", "GetApplyDetailInfo");
			keyword.put("Uid", TxdaiApp.getInstance().userToken);
			keyword.put("UserPhone", userPhone);
			keyword.put("ApplyId", applyId);
			keyword.put("LoanUse", loanUse);
			keyword.put("urltype", "iapp");
			try {
				// Passes the request map, the "applyprogress" key and the ApplyProgressNode class
				// to fetchItem, and replaces detailResult only when the call returns normally.
				detailResult = ApiService.fetchItem(keyword, "applyprogress", ApplyProgressNode.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return detailResult;
		}

		protected void onPostExecute(ApplyDetailResult<ApplyProgressNode> result) {
			super.onPostExecute(result);
			// A null result skips all view updates and only reveals the content area.
			if (result == null) {
				fadeInContent();
			} else {
				if (TxdaiApp.getInstance().isSuccessful(result)) {
					fadeOutLoading();

					// A missing list is treated as an empty one, so the logging loop and the size
					// check below work without a null check.
					if (result.getList() == null) {
						progressNodes = new ArrayList<ApplyProgressNode>();
					} else {
						progressNodes = result.getList();
					}
					for (int i = 0; i < progressNodes.size(); i++) {
						LogUtil.logInfo("url", "checknode====" + progressNodes.get(i).checknode + ",updatedate===="
								+ progressNodes.get(i).updatedate + ",checkstatus===="
								+ progressNodes.get(i).checkstatus);
					}
					// The success branch reads indexes 0 to 5 only when the list holds at least six
					// progress nodes; with fewer, the progress section is left as it is and the
					// details below are still filled in.
					if (progressNodes.size() >= 6) {
						// Each of the six steps follows one rule. A checkstatus of exactly "1"
						// gives the "applying" drawable and opaque black label text; any other
						// value, including null, gives the "unapply" drawable and opaque grey
						// (0xFF808080). For example, statuses 1,1,0,0,0,0 highlight only the first
						// two steps.
						if ("1".equals(progressNodes.get(0).checkstatus)) {
							progressIcon1.setBackgroundResource(R.drawable.applying01);
							progressNodeText1.setTextColor(0xFF000000);
						} else {
							progressIcon1.setBackgroundResource(R.drawable.unapply01);
							progressNodeText1.setTextColor(0xFF808080);
						}
						if ("1".equals(progressNodes.get(1).checkstatus)) {
							progressIcon2.setBackgroundResource(R.drawable.applying02);
							progressNodeText2.setTextColor(0xFF000000);
						} else {
							progressIcon2.setBackgroundResource(R.drawable.unapply02);
							progressNodeText2.setTextColor(0xFF808080);
						}
						if ("1".equals(progressNodes.get(2).checkstatus)) {
							progressIcon3.setBackgroundResource(R.drawable.applying03);
							progressNodeText3.setTextColor(0xFF000000);
						} else {
							progressIcon3.setBackgroundResource(R.drawable.unapply03);
							progressNodeText3.setTextColor(0xFF808080);
						}
						if ("1".equals(progressNodes.get(3).checkstatus)) {
							progressIcon4.setBackgroundResource(R.drawable.applying04);
							progressNodeText4.setTextColor(0xFF000000);
						} else {
							progressIcon4.setBackgroundResource(R.drawable.unapply04);
							progressNodeText4.setTextColor(0xFF808080);
						}
						if ("1".equals(progressNodes.get(4).checkstatus)) {
							progressIcon5.setBackgroundResource(R.drawable.applying05);
							progressNodeText5.setTextColor(0xFF000000);
						} else {
							progressIcon5.setBackgroundResource(R.drawable.unapply05);
							progressNodeText5.setTextColor(0xFF808080);
						}
						if ("1".equals(progressNodes.get(5).checkstatus)) {
							progressIcon6.setBackgroundResource(R.drawable.applying06);
							progressNodeText6.setTextColor(0xFF000000);
						} else {
							progressIcon6.setBackgroundResource(R.drawable.unapply06);
							progressNodeText6.setTextColor(0xFF808080);
						}
						// The label text comes straight from each node's checknode, in list order.
						// The server's order therefore decides which step appears in which slot.
						progressNodeText1.setText(progressNodes.get(0).checknode);
						progressNodeText2.setText(progressNodes.get(1).checknode);
						progressNodeText3.setText(progressNodes.get(2).checknode);
						progressNodeText4.setText(progressNodes.get(3).checknode);
						progressNodeText5.setText(progressNodes.get(4).checknode);
						progressNodeText6.setText(progressNodes.get(5).checknode);
						// updatedate is split on commas. The first part, minus its first two
						// characters, goes to the date view, and the second part goes to the time
						// view. For example, "AB1234,5678" shows "1234" and "5678". Nodes with an
						// empty updatedate keep their previous texts.
						if (!StringUtils.isEmpty(progressNodes.get(0).updatedate)) {
							progressDateText1.setText(progressNodes.get(0).updatedate.split(",")[0].subSequence(2,
									progressNodes.get(0).updatedate.split(",")[0].length()));
							progressTimeText1.setText(progressNodes.get(0).updatedate.split(",")[1]);
						}
						if (!StringUtils.isEmpty(progressNodes.get(1).updatedate)) {
							progressDateText2.setText(progressNodes.get(1).updatedate.split(",")[0].subSequence(2,
									progressNodes.get(1).updatedate.split(",")[0].length()));
							progressTimeText2.setText(progressNodes.get(1).updatedate.split(",")[1]);
						}
						if (!StringUtils.isEmpty(progressNodes.get(2).updatedate)) {
							progressDateText3.setText(progressNodes.get(2).updatedate.split(",")[0].subSequence(2,
									progressNodes.get(2).updatedate.split(",")[0].length()));
							progressTimeText3.setText(progressNodes.get(2).updatedate.split(",")[1]);
						}
						if (!StringUtils.isEmpty(progressNodes.get(3).updatedate)) {
							progressDateText4.setText(progressNodes.get(3).updatedate.split(",")[0].subSequence(2,
									progressNodes.get(3).updatedate.split(",")[0].length()));
							progressTimeText4.setText(progressNodes.get(3).updatedate.split(",")[1]);
						}
						if (!StringUtils.isEmpty(progressNodes.get(4).updatedate)) {
							progressDateText5.setText(progressNodes.get(4).updatedate.split(",")[0].subSequence(2,
									progressNodes.get(4).updatedate.split(",")[0].length()));
							progressTimeText5.setText(progressNodes.get(4).updatedate.split(",")[1]);
						}
						if (!StringUtils.isEmpty(progressNodes.get(5).updatedate)) {
							progressDateText6.setText(progressNodes.get(5).updatedate.split(",")[0].subSequence(2,
									progressNodes.get(5).updatedate.split(",")[0].length()));
							progressTimeText6.setText(progressNodes.get(5).updatedate.split(",")[1]);
						}
					}

					// These fields are filled whenever the result succeeds, even when there are
					// fewer than six progress nodes. applystatus is shown in two separate views.
					applyIdText.setText(result.applyid);
					applyStatusView.setText(result.applystatus);
					applyDateText.setText(result.applydate);
					loanUseText.setText(result.loanuse);
					applyStatusDetailText.setText(result.applystatus);
					louPanCityText.setText(result.loupancity);
					louPanNameText.setText(result.loupanname);
					// Only the first character is tested. "0" or an empty value shows "--", while
					// "50" shows "50万元". The month field below follows the same rule with "个月".
					if (StringUtils.isEmpty(result.loanmoney) || "0".equals(result.loanmoney.charAt(0) + "")) {
						loanMoneyText.setText("--");
					} else {
						loanMoneyText.setText(result.loanmoney + "万元");
					}
					if (StringUtils.isEmpty(result.loanmonth) || "0".equals(result.loanmonth.charAt(0) + "")) {
						loanMonthText.setText("--");
					} else {
						loanMonthText.setText(result.loanmonth + "个月");
					}
					// Without a manager name, the label switches to a customer-service caption,
					// and the phone below falls back to a fixed number.
					if (!StringUtils.isEmpty(result.managername)) {
						managerNameText.setText("信贷经理：" + result.managername);
					} else {
						managerNameText.setText("客服电话");
					}
					if (!StringUtils.isEmpty(result.managerphone)) {
						managerTelText.setText(result.managerphone);
						managerPhone = result.managerphone;
					} else {
						managerTelText.setText("400-000-0000");
						managerPhone = "400-000-0000";
					}

				} else if ("105".equals(result.result)) {
					// The lock word is saved for the current userId before userId is blanked a few
					// lines below. Reordering these steps would save the lock word under the empty
					// id instead.
					TxdaiApp.getInstance().getSettingManager().saveLockWord(TxdaiApp.getInstance().userId, "");
					// Clears the stored login data through a new manager bound to this activity.
					// The app-level session fields are then reset one by one.
					LoginInfoManager login = new LoginInfoManager(MyApplicationDetailsActivity.this);
					login.clearAll();
					app.getLoginInfoManager().setPassportId("");
					app.userId = "";
					app.userToken = "";
					app.channelId = null;
					app.loginAccount = null;
					app.lastLoginTime = null;
					// The dialog tells the user the account was logged in on another device.
					// dialogListener handles its buttons.
					CommonUtils.showCommonDialog(MyApplicationDetailsActivity.this, -1, "您已被迫下线",
							"您的账号已在其他设备登录，请重新登录", "确定", "取消", dialogListener, 2);

				} else {
					// Any other non-success result only reveals the content and leaves the views
					// unchanged.
					fadeInContent();
				}

			}
		};

		@Override
		protected void onCancelled() {
			// A cancelled task also reveals the content, so the screen is not left in its loading
			// state.
			fadeInContent();
			super.onCancelled();
		}

	}

}
