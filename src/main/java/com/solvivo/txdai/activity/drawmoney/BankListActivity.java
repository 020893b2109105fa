/*
 * Lists the user's bank cards and offers add, edit and delete. The list is requested in onStart,
 * so it refreshes each time the screen becomes visible, and BankListQueryCallback receives the
 * reply. adapter is never assigned in this class; while it is null, the context-menu code adds no
 * items and ignores selections. A long press on a card opens a menu with Edit and, for deletable
 * cards, Delete.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.recharge.RechargeActivity;
import com.solvivo.txdai.adapter.BankInfoAdapter;
import com.solvivo.txdai.entity.BankInfoSimple;
import com.solvivo.txdai.util.BackgroundRequests;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.view.ListViewForScrollView;

import java.util.HashMap;
import java.util.Map;

public class BankListActivity extends RechargeActivity {
	ListView bankListView;
	TextView emptyView;
	private Button addButton;
	BankInfoAdapter adapter;

	/**
	 * Item ids that onContextItemSelected switches on; both are compile-time constants, so they
	 * can be used as case labels.
	 */
	private final int menuEditId=1;
	private final int menuDeleteId=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_bank_list, 1);
		showMessage("银行卡管理");
		BackgroundRequests.postMessage("Bankcard");

		bindViews();
		setupListeners();
	}

	private void bindViews() {
		// The view is found as a ListViewForScrollView but kept only through the ListView type.
		bankListView = (ListViewForScrollView) findViewById(R.id.lv_bank_list);
		emptyView = (TextView) findViewById(R.id.no_bank_list);
		addButton = (Button) findViewById(R.id.btn_addBank);
	}

	private void setupListeners() {
		addButton.setOnClickListener(new BankListAddClickListener(this));
		// Registers this activity to build the menu when a list row is long-pressed.
		bankListView.setOnCreateContextMenuListener(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// bankcardtype 为 "0" 的银行卡不可删除
		if(adapter!=null){
			// Delete is added first but with order 2, so it is listed after Edit, which has order
			// 1.
			if (!"0".equals(adapter.getBankInfo(info.position).bankcardtype)) {
				menu.add(0, menuDeleteId, 2, "删除");
			}
			menu.add(0, menuEditId, 1, "编辑");
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu info's position indexes the adapter, so it must still match the list shown when
		// the menu opened.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if(adapter!=null){
			BankInfoSimple bank = adapter.getBankInfo(info.position);
			Intent intent = null;
			switch (item.getItemId()) {
			case menuEditId:
				intent = new Intent(BankListActivity.this, EditBankNoActivity.class);
				// State 1 is EditBankNoActivity.STATE_EDIT. The card type is sent as isFastPay,
				// and the real name and phone are passed on from this screen's own intent.
				intent.putExtra("state",1);
				intent.putExtra("bankcardid",bank.bankcardid);
				intent.putExtra("isFastPay",bank.bankcardtype);
				intent.putExtra("realname",getIntent().getStringExtra("realname"));
				intent.putExtra("phonenumber",getIntent().getStringExtra("phonenumber"));
				startPage(intent);
				break;
			case menuDeleteId:
				// Deletion waits for the user to confirm; DeleteBankCardAction gets the chosen
				// card.
				CommonUtils.showCommonDialog(BankListActivity.this, -1, "提示", "是否确定删除", "确定", "取消", new DeleteBankCardAction(BankListActivity.this, bank), 1);
				break;
			default:
				break;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onStart() {
		// The list is requested on every start, including a return from the edit or add screens.
		loadBankCards();
		super.onStart();
	}
	@Override
	public void onDestroy() {
		// -1 is the value of Activity.RESULT_OK.
		this.setResult(-1);
		super.onDestroy();
	}

	/**
	 * 查询银行卡列表
	 */
	final void loadBankCards() {
		// Resets visibility before each query so an earlier empty state does not stay on screen
		// while loading.
		emptyView.setVisibility(View.INVISIBLE);
		bankListView.setVisibility(View.VISIBLE);
		Map<String,String> paramsMap= new HashMap<String,String>();
		paramsMap.put("messagename", "BankCardList");
		paramsMap.put("userid", app.userId);
		requestList(paramsMap, BankInfoSimple.class, new BankListQueryCallback(
				BankListActivity.this), true, "bankcardinfo");
	}
}
