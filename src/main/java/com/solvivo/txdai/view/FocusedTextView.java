/*
 * TextView that always reports itself focused, so marquee ellipsizing scrolls long text without
 * real focus or selection.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终视为获得焦点的TextView，过长的文字（ellipsize为marquee时）不需点击即可滚动显示
 */
public class FocusedTextView extends TextView {

	public FocusedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
