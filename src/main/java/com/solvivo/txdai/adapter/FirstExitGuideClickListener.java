/*
 * Shows the early-exit guide overlay at most once. While the investmenttreasure_first_exit key
 * still reports a first open, a click marks the key and makes the host InvestRecordListActivity's
 * guide container, shade, hint, arrow and image visible, with the long-press exit picture. Later
 * clicks do nothing, and so do clicks after EarlyExitLongClickListener has marked the same key.
 */
package com.solvivo.txdai.adapter;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.InvestRecordListActivity;
import com.solvivo.txdai.manager.SettingManager;

/**
 * 引导提前退出时，该用户是第一次点击选项页显示提前退出选项的响应
 */
class FirstExitGuideClickListener implements View.OnClickListener{
	final TreasureAdapter owner;

	/**
	 * @param owner 所属的TreasureAdapter实例
	 */
	FirstExitGuideClickListener(TreasureAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The key is marked before the overlay is shown, so even a repeated click at once finds it
		// already marked. The host list then scrolls so the row at position 1 comes to the top.
		if (new SettingManager(owner.context8).isFirstOpenFor("investmenttreasure_first_exit")) {
			new SettingManager(owner.context8).markFirstOpenFor("investmenttreasure_first_exit");
			((InvestRecordListActivity)owner.context8).guideContainer.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideShade.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideHint.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideArrow.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideImage.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideImage.setBackgroundResource(0);
			((InvestRecordListActivity)owner.context8).guideImage.setBackgroundResource(R.drawable.long_exit);
			((InvestRecordListActivity)owner.context8).listView.setSelection(1);
		}
	}
}
