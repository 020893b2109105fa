package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度与宽度相同的正方形布局，用于宫格中的功能项
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The parent's height spec is dropped, even an exact one.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is used for both sides, so the height follows the width.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
