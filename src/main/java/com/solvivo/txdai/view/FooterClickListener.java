/*
 * Click listener that passes any click on the view it is attached to on to the list's
 * startLoadMore.
 */
package com.solvivo.txdai.view;

import android.view.View;

/**
 * 点击底部视图开始加载更多
 */
class FooterClickListener implements View.OnClickListener {
	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
