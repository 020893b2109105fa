/*
 * Shows the revocation guide overlay at most once. While the investmenttreasure_first key still
 * reports a first open, a click marks the key and makes the host InvestRecordListActivity's guide
 * views visible, with the long-press revocation picture. After that, or once
 * RevokeLongClickListener has marked the same key, clicks change nothing.
 */
package com.solvivo.txdai.adapter;

import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.InvestRecordListActivity;
import com.solvivo.txdai.manager.SettingManager;

/**
 * 引导撤销时，该用户是第一次点击撤销页显示撤销选项的响应
 */
class FirstRevocationGuideClickListener implements View.OnClickListener {
	final TreasureAdapter owner;

	/**
	 * @param owner 所属的TreasureAdapter实例
	 */
	FirstRevocationGuideClickListener(TreasureAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The key checked here is the one RevokeLongClickListener marks, so a user who has already
		// long-pressed revoke never sees this guide. The list is then scrolled so the row at
		// position 1 is at the top.
		if(new SettingManager(owner.context8).isFirstOpenFor("investmenttreasure_first")) {
			new SettingManager(owner.context8).markFirstOpenFor("investmenttreasure_first");
			((InvestRecordListActivity)owner.context8).guideContainer.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideShade.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideHint.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideArrow.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideImage.setVisibility(View.VISIBLE);
			((InvestRecordListActivity)owner.context8).guideImage.setBackgroundResource(0);
			((InvestRecordListActivity)owner.context8).guideImage.setBackgroundResource(R.drawable.long_revocation);
			((InvestRecordListActivity)owner.context8).listView.setSelection(1);
		}
	}
}
