/*
 * Draws a round progress indicator: a full ring in roundColor, then the progress share starting
 * from twelve o'clock. The share appears as a stroked arc or, with style 1, as a filled pie, and
 * optionally as centred percent text. Attributes supply the starting values at construction.
 * setMax and setProgress change the state and request a redraw.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvivo.txdai.R2;

/**
 * 圆形进度条：底色圆环上按进度画出弧（STROKE）或扇形（FILL），中间显示百分比。
 * 颜色、环宽、文字和最大值取RoundProgressBar的属性。
 */
public class TxdaiProgressBar extends View {
	private static final int STYLE_FILL = 1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private boolean textDisplayable;
	private int style;
	private int max;
	private int progress;

	public TxdaiProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.RoundProgressBar);
		roundColor = a.getColor(R2.Styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R2.Styleable.RoundProgressBar_roundProgressColor,
				Color.RED);
		roundWidth = a.getDimension(R2.Styleable.RoundProgressBar_roundWidth, 4 * density);
		textColor = a.getColor(R2.Styleable.RoundProgressBar_textColorRound, Color.RED);
		textSize = a.getDimension(R2.Styleable.RoundProgressBar_textSizeRound, 12 * density);
		max = a.getInt(R2.Styleable.RoundProgressBar_maxRound, 100);
		textDisplayable = a.getBoolean(R2.Styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R2.Styleable.RoundProgressBar_style, 0);
		a.recycle();
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	/** 超出0到max的值按边界处理 */
	public void setProgress(int progress) {
		// Clamped against max as it stands at the time of the call; a later setMax leaves the
		// stored value as it is.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Pulls the radius in by half the stroke so the whole ring stays inside the view.
		float radius = Math.min(cx, cy) - roundWidth / 2;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		// Integer division truncates: progress 30 of max 120 gives 25%, a 90 degree sweep, and 1
		// of 3 gives 33%. A max of 0 or less draws 0%.
		int percent = max > 0 ? progress * 100 / max : 0;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(roundProgressColor);
		if (style == STYLE_FILL) {
			paint.setStyle(Paint.Style.FILL);
			// useCenter true closes the arc to the centre as a pie; the shared paint is set back
			// to STROKE at the top of every draw.
			canvas.drawArc(oval, -90, 360f * percent / 100, true, paint);
		} else {
			canvas.drawArc(oval, -90, 360f * percent / 100, false, paint);
		}

		if (textDisplayable) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			// Ascent is negative, so subtracting half of descent + ascent lowers the baseline
			// until the text is centred on cy.
			canvas.drawText(percent + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}
}
