/*
 * Draws one filled, anti-aliased circle whose colour comes from the redcircle_color attribute of
 * the WaterDropView styleable, with red as the default.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvivo.txdai.R2;

/**
 * 红色圆点，标记未读消息；颜色取redcircle_color属性，默认红色
 */
public class RedCircleView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RedCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.WaterDropView);
		paint.setColor(a.getColor(R2.Styleable.WaterDropView_redcircle_color, Color.RED));
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The diameter is the smaller side, so a 20x30 view gets radius 10 centred at (10, 15).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
