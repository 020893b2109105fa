package com.solvivo.txdai.activity.invest;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solvivo.txdai.util.CommonUtils;

class InvestRecordLongClickListener implements AdapterView.OnItemLongClickListener {
	final InvestRecordListActivity activity;

	InvestRecordLongClickListener(InvestRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is offset by one because of the list header, so row position 1 maps to
		// leftTabRecords index 0. Revoking is offered only in the first tab and only when
		// depositsType is not "3".
		if (activity.currentTab == 1 && position >= 1 && position - 1 < activity.leftTabRecords.size()
				&& !TextUtils.isEmpty(activity.leftTabRecords.get(position - 1).plan)
				&& !"3".equals(activity.depositsType)) {
			// A plan value of "1" marks a fully subscribed record, which cannot be revoked. Any
			// other non-empty plan value opens the confirm dialog.
			if (activity.leftTabRecords.get(position - 1).plan.equals("1"))
				activity.showToast("已满标不可撤销");
			else {
				CommonUtils.showCommonDialog(activity, -1, "提示", "您是否确定撤销", "确定", "取消", new RevokeConfirmCallback(
						this, position), 1);
			}
		}

		// Returning true consumes the long press even when no action is taken, so no click fires
		// after it.
		return true;
	}
}
