/*
 * Records where a press starts, but only when the view is scrolled to the very top. On release it
 * compares the raw downward drag with 60 dp. Passing that distance calls onRefresh once and sets
 * refreshing, which blocks later pulls until stopRefresh.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;


/**
 * 下拉刷新的ScrollView：在顶部下拉超过60dp松开即通知监听器刷新，直到stopRefresh
 */
public class XScrollView extends MyScrollView {
	private static final int PULL_DISTANCE_DP = 60;

	private XListView.XListViewListener listener;
	private boolean refreshing = false;
	private float downY = -1;

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(XListView.XListViewListener listener) {
		this.listener = listener;
	}

	/** 按下先经过这里，即使按在可点击的子视图上 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = getScrollY() == 0 ? ev.getRawY() : -1;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			float pulled = ev.getRawY() - downY;
			if (downY >= 0 && !refreshing && listener != null
					&& pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
				refreshing = true;
				listener.onRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void stopRefresh() {
		refreshing = false;
	}

	/** 此视图没有显示刷新时间的头部，调用方记下的刷新时间不必保存 */
	public void setRefreshTime(boolean flag) {
	}
}
