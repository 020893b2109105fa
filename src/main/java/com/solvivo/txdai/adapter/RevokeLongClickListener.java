/*
 * Handles a long press on a row's revoke option: it logs the event, makes the pressed row the
 * adapter's current item and marks the revocation guide as seen, then either refuses or asks for
 * confirmation based on the row's plan.
 */
package com.solvivo.txdai.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.solvivo.txdai.manager.SettingManager;
import com.solvivo.txdai.util.AnalyticsUtil;
import com.solvivo.txdai.util.CommonUtils;

/**
 * 长按撤销选项的响应
 */
class RevokeLongClickListener implements View.OnLongClickListener {
	final TreasureAdapter owner;
	private final int position;

	/**
	 * @param owner 所属的TreasureAdapter实例
	 * @param position 条目位置
	 */
	RevokeLongClickListener(TreasureAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		AnalyticsUtil.trackEventWithLabel("我的定投宝", "点击", "撤销");
		owner.currentItem = owner.items.get(position);
		if (new SettingManager(owner.context8).isFirstOpenFor("investmenttreasure_first")) {
			new SettingManager(owner.context8).markFirstOpenFor("investmenttreasure_first");
		}
		// An empty plan does nothing; "1" shows the bid-full message; any other value opens a
		// confirm dialog whose RevokeConfirmCallback captures the current item when it is created.
		if (!TextUtils.isEmpty(owner.currentItem.plan)) {
			if (owner.currentItem.plan.equals("1")) {
				CommonUtils.showMessage("已满标不可撤销");
			} else {
				CommonUtils.showCommonDialog((Activity) owner.context8, -1, "提示", "您是否确定撤销",
						"确定", "取消", new RevokeConfirmCallback(this), 1);
			}
		}
		return false;
	}

}
