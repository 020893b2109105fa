/*
 * Expands to its full content height with the same AT_MOST Integer.MAX_VALUE >> 2 height spec used
 * for lists, and consumes ACTION_MOVE so it never scrolls itself.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 高度随内容展开、禁止滚动的gridview
 * 
 *
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only MOVE is consumed, so DOWN, UP and other actions still reach GridView and taps on
		// items are handled as usual.
		if (MotionEvent.ACTION_MOVE == ev.getAction()) {
			return true;// 禁止了滚动
		}
		return super.onTouchEvent(ev);
	}
}
