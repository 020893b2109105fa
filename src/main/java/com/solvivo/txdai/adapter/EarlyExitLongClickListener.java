/*
 * Responds to a long press on a row's early-exit option by logging an analytics event, making the
 * row at the stored position the adapter's current item, and handing that item to the host
 * InvestRecordListActivity's sign-out loader.
 */
package com.solvivo.txdai.adapter;

import android.view.View;

import com.solvivo.txdai.activity.invest.InvestRecordListActivity;
import com.solvivo.txdai.manager.SettingManager;
import com.solvivo.txdai.util.AnalyticsUtil;

/**
 * 长按提前退出选项的响应
 */
class EarlyExitLongClickListener implements View.OnLongClickListener{
	final TreasureAdapter owner;
	private final int position;

	/**
	 * @param owner 所属的TreasureAdapter实例
	 * @param position 条目位置
	 */
	EarlyExitLongClickListener(TreasureAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		AnalyticsUtil.trackEventWithLabel("我的定投宝", "点击",
				"提前退出");
		owner.currentItem = owner.items.get(position);
		// Marking the investmenttreasure_first_exit key here means FirstExitGuideClickListener
		// will no longer show its guide once the user has already found this option.
		if (new SettingManager(owner.context8).isFirstOpenFor("investmenttreasure_first_exit")) {
			new SettingManager(owner.context8).markFirstOpenFor("investmenttreasure_first_exit");
		}
		((InvestRecordListActivity)owner.context8).loadSignOutInfo(true, owner.currentItem);
		return false;
	}
}
