/*
 * Opens the term-investment detail screen for the row at the stored position. The row becomes the
 * adapter's current item, its investment id and title are copied into a new InvestProject, and
 * that project is passed as the "investinfo" extra to TermInvestmentDetailActivity, which opens
 * with a left-push transition.
 */
package com.solvivo.txdai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.invest.TermInvestmentDetailActivity;
import com.solvivo.txdai.entity.InvestProject;

/**
 * 点击投标详情按钮的响应
 */
class InvestmentDetailClickListener implements View.OnClickListener {
	final TreasureAdapter owner;
	private final int position;

	/**
	 * @param owner 所属的TreasureAdapter实例
	 * @param position 条目位置
	 */
	InvestmentDetailClickListener(TreasureAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.currentItem = owner.items.get(position);
		InvestProject ip = new InvestProject();
		Intent intent = new Intent(
				owner.context8,
				TermInvestmentDetailActivity.class);
		ip.terminvestmentid = owner.currentItem.investmentid;
		ip.title = owner.currentItem.title;
		// Only the id and title are set on this InvestProject before it is sent.
		intent.putExtra("investinfo", ip);
		((Activity) owner.context).startActivity(intent);
		((Activity) owner.context).overridePendingTransition(
				R.anim.push_left_in, R.anim.push_left_out);
	}

}
