/*
 * Draws a filled band: a horizontal line across the content width, rising into a circular arc in
 * the middle, closed off 20 px below, plus an icon bitmap near the right edge when textShow is
 * set. initAttributes reads the stroke width, color, sweep angle, radius and icon sizes. onMeasure
 * derives the baseline, the arc's start x and the icon's y from them, and can make the height
 * larger. onDraw rebuilds the path each frame and translates by the padding.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvivo.txdai.R;
import com.solvivo.txdai.R2;

public class LineArcForWorldGoldDetail extends View {

	private float strokeWidth;
	private int color;
	private float sweepAngle;
	private float startAngle;

	private float radius;
	private RectF arcRect; // 弧形的矩形区域
	private float arcOffsetX;
	private float contentWidth;

	private Paint paint;
	private float baseY;
	
	private Bitmap iconBitmap;
	private PaintFlagsDrawFilter drawFilter;
	
	private float iconWidth;
	private float iconOffsetY;
	private float iconOffsetX;
	private float iconY;
	private int densityPx;
	private boolean textShow;
	
	

	public LineArcForWorldGoldDetail(Context context) {
		this(context, null);
	}

	public LineArcForWorldGoldDetail(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public LineArcForWorldGoldDetail(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {

		TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.LineArcForWorldGoldDetail);
		// An exception stops the reading, and fields not yet read keep their Java defaults of 0.
		if (a != null) {
			try {
				// Read attributes
				strokeWidth = a.getDimension(0, 1);
				color = a.getColor(1, Color.BLACK);

				sweepAngle = a.getFloat(3, 30);

				radius = a.getDimension(2, 0);

				iconOffsetY =a.getDimension(5, 0);
				iconWidth=a.getDimension(4, 0);
				iconOffsetX=a.getDimension(6, 0);

			} catch (Exception e) {
			} finally {
				a.recycle();
			}
		}
		
		Resources r = context.getResources();

		float px = 1 * (r.getDisplayMetrics().density);
		// One dp in pixels, rounded: a density of 1.5 gives 2.
		densityPx = (int) (px + 0.5f);

		arcRect = new RectF();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(color);

		// With the default sweep of 30, startAngle is 75.
		startAngle = 90 - (sweepAngle * 0.5f);

		iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.world_gold_detail_jiang);

		// Applied to the canvas in onDraw so that the path and the scaled bitmap are drawn with
		// anti-aliasing and bitmap filtering.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);

		// For radius 100 and sweep 30, arcHeight = 100 * sin 30 = 50 and tan 75 is about 3.732, so
		// baseY is about 13.4, which equals radius * (1 - cos sweep). That is the height of the
		// arc's end point below the top of the circle, so the straight line meets the arc exactly.
		float arcHeight = (float) (radius * Math.sin(sweepAngle * Math.PI / 180));
		double tans = Math.tan(startAngle * Math.PI / 180);

		baseY = (float) (arcHeight / tans);

		contentWidth = width - (getPaddingLeft() + getPaddingRight());

		iconY = baseY + iconOffsetY * 0.8334f - 0.5f;
		// For a content width of 300, this gives 150 - 50 = 100, the x of the arc's start at angle
		// 270 - 30: 150 + 100 * cos 240 = 100.
		arcOffsetX = (contentWidth / 2 - arcHeight);
		// The circle's top edge is at strokeWidth / 2 and it is centred horizontally in the
		// content width.
		arcRect.set(contentWidth / 2 - radius, strokeWidth / 2, contentWidth / 2 + radius, radius * 2 + strokeWidth / 2);
		// When the given height is too small for iconY plus the stroke, the height is measured as
		// iconY plus both paddings plus the stroke.
		if(height- (getPaddingBottom()-getPaddingTop()) < iconY+strokeWidth){
			setMeasuredDimension(width, (int) (iconY+getPaddingBottom()+getPaddingTop()+strokeWidth));
			return ;
		} else {
			setMeasuredDimension(width, height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.setDrawFilter(drawFilter);
		
		// The extra half pixel matches the 0.5 subtracted when iconY is computed in onMeasure.
		canvas.translate(getPaddingLeft(), getPaddingTop() + 0.5f);

		Path path = new Path();

		float pathY = baseY + (strokeWidth * 0.5f);
		// The path runs from 20 px below the line up to it, across to the arc, around 2 *
		// sweepAngle degrees centred on the top, on to the right edge, and down again, so close()
		// seals a filled band.
		path.moveTo(0, pathY + 20);
		path.lineTo(0, pathY);
		path.lineTo(arcOffsetX, pathY);

		path.arcTo(arcRect, 270 - sweepAngle, sweepAngle * 2);

		path.lineTo(contentWidth, pathY);

		path.lineTo(contentWidth, pathY + 20);

		path.close();
		canvas.drawPath(path, paint);
		if (textShow) {
			// The whole bitmap is scaled into a box iconWidth wide whose right edge is iconOffsetX
			// in from the content edge. Its bottom is at iconY - densityPx and it is iconOffsetY
			// tall.
			canvas.drawBitmap(iconBitmap, new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()), new RectF(contentWidth - iconOffsetX - iconWidth , iconY-iconOffsetY-densityPx,contentWidth - iconOffsetX,
					iconY - densityPx), paint);
		}
		super.onDraw(canvas);
	}

	
	public boolean isTextShow(){
		return textShow;
	}
	
	/**
	 * Redraws at once so the icon appears or disappears.
	 */
	public void setTextShow(boolean b){
		textShow=b;
		invalidate();
	}
}
