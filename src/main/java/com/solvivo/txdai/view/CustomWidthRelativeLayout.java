/*
 * Reads the two denominators from the layout attributes once. On each measure it replaces the
 * width spec, the height spec or both with an exact size taken from the screen width, then lets
 * RelativeLayout measure as usual.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solvivo.txdai.R2;

/**
 * 按屏幕宽度的几分之一确定宽高的RelativeLayout：宽为屏宽/width_denominator，
 * 高为屏宽/height_denominator；未设置（0）的一边按常规测量
 */
public class CustomWidthRelativeLayout extends RelativeLayout {
	private int widthDenominator;
	private int heightDenominator;

	public CustomWidthRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// An attribute missing from the XML leaves its denominator at 0, which keeps that side's
		// normal measuring.
		TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.CustomWidth);
		widthDenominator = a.getInt(R2.Styleable.CustomWidth_width_denominator, 0);
		heightDenominator = a.getInt(R2.Styleable.CustomWidth_height_denominator, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		if (widthDenominator > 0) {
			// Integer division rounds down: a 1080-pixel screen gives 360 for denominator 3 and
			// 154 for 7.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(screenWidth / widthDenominator,
					MeasureSpec.EXACTLY);
		}
		if (heightDenominator > 0) {
			// The height also comes from the screen width, so equal denominators give a square.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(screenWidth / heightDenominator,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
