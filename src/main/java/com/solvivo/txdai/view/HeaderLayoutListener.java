/*
 * Stores the header content's height in XListView's headerHeight after a layout pass, then
 * unregisters itself so later layouts leave the value alone.
 */
package com.solvivo.txdai.view;

import android.view.ViewTreeObserver;

/**
 * 头部视图布局完成后记下刷新内容的高度，下拉超过它即可松开刷新；只需记录一次
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	HeaderLayoutListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
