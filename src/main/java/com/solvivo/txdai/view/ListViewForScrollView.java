/*
 * Makes the list measure every row's height, so it can sit inside a scroll view: onMeasure
 * replaces the height spec with an AT_MOST spec.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不提供滚动功能的listview
 * 
 *
 */
public class ListViewForScrollView extends ListView {

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 重写该方法，让ListView按全部内容的高度测量
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size within the bits that a MeasureSpec can carry beside
		// its mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
