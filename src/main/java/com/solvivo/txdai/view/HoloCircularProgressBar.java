/*
 * Draws a circular progress ring with a filled inner disc, a status title (已完成 or 募集中, chosen by
 * setFlag), a whole-number percentage and an optional thumb dot at the end of the progress arc.
 * The constructor reads styled attributes through the WithoutInvalidate setters, builds the
 * paints, and then clears initialized so that later setProgress calls redraw. onMeasure squares
 * the view and derives the ring radius, disc radius, text sizes and the translation that onDraw
 * applies before drawing everything around the origin. Progress, both colors and thumb visibility
 * are written to a Bundle in onSaveInstanceState and read back in onRestoreInstanceState.
 */
package com.solvivo.txdai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.solvivo.txdai.R2;

public class HoloCircularProgressBar extends View {

	private static final String logTag = HoloCircularProgressBar.class.getSimpleName();

	private static final String savedStateKey = "saved_state";
	private static final String progressKey = "progress";
	private static final String markerProgressKey = "marker_progress";
	private static final String progressColorKey = "progress_color";
	private static final String progressBackgroundColorKey = "progress_background_color";
	private static final String thumbVisibleKey = "thumb_visible";
	private static final String markerVisibleKey = "marker_visible";

	private final RectF arcRect = new RectF();
	private Paint backgroundPaint = new Paint();
	private Paint markerPaint;
	private Paint progressPaint;
	private Paint thumbPaint = new Paint();
	private int wheelSize = 10;

	private int gravity = Gravity.CENTER;
	/**
	 * True only while the constructor runs; setProgress skips invalidate while this is set.
	 */
	private boolean initialized = true;
	private float markerProgress = 0.0f;
	private boolean completed;
	/**
	 * A fraction of a full turn; setProgress wraps values above 1, and the draw turns it into
	 * degrees as 360 * progress.
	 */
	private float progress = 0.3f;
	/**
	 * The inner disc radius is the ring radius times this value, recomputed in onMeasure.
	 */
	private float internalScale = 0.75f;
	private float thumbRadius = 20.0f;
	/**
	 * circleRadius, radius and the text sizes are all derived in onMeasure, so they stay 0 until
	 * the first measure pass.
	 */
	private float circleRadius;
	private float radius;
	private float thumbX;
	private float thumbY;
	private float titleTextSize;
	private float percentTextSize;
	private TextPaint textPaint;
	private float titleScale;
	private float percentScale2;

	private int progressBackgroundColor;
	private int progressColor;
	private boolean thumbVisible = true;

	
	/**
	 * Pixel offsets from updateOffsets that place the square inside the space left over by
	 * gravity.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	private float translateX;
	private float translateY;
	
	/**
	 * Set when setProgress gets a value above 1; the draw then paints the full ring in the
	 * progress color and skips the background arc.
	 */
	private boolean fullCircle = false;

	public HoloCircularProgressBar(Context context) {
		this(context, null);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attributes are read by index, and each default applies when the attribute is absent.
		// The WithoutInvalidate setters are used because the paints are rebuilt below anyway.
		TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.HoloCircularProgressBar);
		if (a != null) {
			try {
				// Read attributes
				setProgressColorWithoutInvalidate(a.getColor(4,
						0xFFFF0000));
				setProgressBackgroundColorWithoutInvalidate(a.getColor(
						5, 0xFFCCCCCC));

				setProgressWithoutInvalidate(a.getFloat(2, 0f));

				setThumbEnabled(a.getBoolean(6, true));
				setThumbRadius((int) a.getDimension(7, 20));
				
				// Default internal scale is the field's initial value; circleRadius is the ring
				// radius times this.
				setInternalScale(a.getFloat(8, internalScale));
				// wheelSize becomes both the ring's stroke width and part of the radius inset in
				// onMeasure.
				setWheelSizeWithoutInvalidate((int) a.getDimension(1, 10));

				this.titleScale = a.getFloat(10, 0.25f);
				this.percentScale2 = a.getFloat(9, 0.77f);
				
				gravity = a.getInt(0, Gravity.CENTER);
			} finally {
				a.recycle();
			}
		}
		initBackgroundPaint();
		initMarkerPaint();
		initProgressPaints();
		initTextPaint();

		// initialized is cleared only after the first invalidate, so setProgress calls made during
		// construction never trigger their own redraw.
		invalidate();
		initialized = false;
	}

	/**
	 * Turns the gravity into offsetX and offsetY within the leftover width w and height h. For
	 * example, with 100 px left over horizontally, CENTER gives offsetX 50, LEFT gives 0 and RIGHT
	 * gives 100.
	 */
	@SuppressLint("NewApi")
	private void updateOffsets(int w, int h) {
		int locGravity = gravity;
		// getAbsoluteGravity resolves START and END into LEFT and RIGHT using the layout
		// direction, so the masks below can match them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			locGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
		}
		switch (locGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.LEFT:
			offsetX = 0;
			break;
		case Gravity.RIGHT:
			offsetX = w;
			break;
		case Gravity.CENTER:
		case Gravity.CENTER_HORIZONTAL:
		default:
			// Any gravity that is not LEFT or RIGHT, including an unset one, falls through to
			// centring.
			offsetX = w / 2;
			break;
		}
		switch (locGravity & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.TOP:
			offsetY = 0;
			break;
		case Gravity.BOTTOM:
			offsetY = h;
			break;
		case Gravity.CENTER:
		case Gravity.CENTER_VERTICAL:
		default:
			offsetY = h / 2;
			break;
		}
	}

	public int getCircleStrokeWidth() {
		return wheelSize;
	}

	private float getCurrentRotation() {
		return 360 * progress;
	}

	public float getInternalScale() {
		return internalScale;
	}

	public float getMarkerProgress() {
		return markerProgress;
	}

	private float getMarkerRotation() {
		return 360 * markerProgress;
	}

	public float getProgress() {
		return progress;
	}

	public int getProgressColor() {
		return progressColor;
	}

	public float getThumbRadius() {
		return thumbRadius;
	}

	public boolean isThumbVisible() {
		return thumbVisible;
	}

	/**
	 * Draws in a fixed order: the background arc, the progress arc, the filled disc, the title,
	 * the percentage, and last the thumb, so later items paint over earlier ones.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Moves the origin to the ring centre, since arcRect is centred on (0,0).
		canvas.translate(translateX, translateY);
		float rotation = getCurrentRotation();
		// Both arcs start at 270 degrees (the top). For progress 0.3, rotation is 108, the
		// progress arc sweeps 108 degrees clockwise and the background sweeps -252 degrees to
		// cover the rest.
		if (!fullCircle)
			canvas.drawArc(arcRect, 270, -(360 - rotation), false, backgroundPaint);

		canvas.drawArc(arcRect, 270, fullCircle ? 360 : rotation, false, progressPaint);		// 画实线
		
		// The disc uses thumbPaint, so it always has the progress color.
		canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), circleRadius, thumbPaint);	//蒙板
		
		textPaint.setTextSize(titleTextSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// The title sits one line height (fm.bottom - fm.top) below the centre.
		if (completed) {
			canvas.drawText("已完成", arcRect.centerX(), (arcRect.centerY() + (fm.bottom - fm.top)), textPaint);
		} else {
			canvas.drawText("募集中", arcRect.centerX(), (arcRect.centerY() + (fm.bottom - fm.top)), textPaint);
		}
			
		
		textPaint.setTextSize(percentTextSize);
		textPaint.setTextAlign(Paint.Align.LEFT);
		// The int cast truncates, so 0.456 shows as 45%.
		String p = (int) (progress * 100) + "%";
		float textLen = textPaint.measureText(p);
		// Left alignment plus a shift of half the measured width centres the text. The vertical
		// offset uses fm, which was measured at the title size, so it is 0.2 of a title line
		// height above the centre.
		canvas.drawText(p, arcRect.centerX() - textLen / 2, arcRect.centerY() - ((fm.bottom - fm.top) * 0.2f), textPaint);


		if (isThumbVisible()) {
			canvas.save();
			// The thumb is placed at angle 0, so rotating by rotation - 90 puts it at the arc's
			// end. Progress 0.25 gives rotation 90 and a turn of 0, which is 3 o'clock, where a
			// 90-degree sweep from the top ends.
			canvas.rotate(rotation - 90);
			canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);

		// An int spec of 0 is UNSPECIFIED with size 0; offsets are then zeroed and the other
		// dimension is used for both sides.
		if (heightMeasureSpec == 0) {
			updateOffsets(0, 0);
		} else if (widthMeasureSpec == 0 ) {
			updateOffsets(0, 0);
			width = height;
		} else {
			// With both sizes known, the view becomes a square of the smaller side, and the
			// difference is handed to updateOffsets as leftover space.
			int min = Math.min(width, height);
			updateOffsets(width - min, height - min);
			width = min;
		}
		setMeasuredDimension(width, width);

		float halfWidth = width * 0.5f;
		// The inset keeps the stroke, and the thumb when visible, inside the square. For width
		// 200, wheelSize 10 and a visible thumb of radius 20: 100 - (20 + 5) - 0.5 = 74.5.
		radius = halfWidth - (isThumbVisible() ? thumbRadius + wheelSize / 2.0f : wheelSize / 2.0f) - 0.5f;
		arcRect.set(-radius, -radius, radius, radius);
		
		// arcRect.width() / 2 equals radius. Continuing the example above: 74.5 * 0.75 = 55.875,
		// giving a percent size of about 43.0 and a title size of about 13.97 with the default
		// scales.
		this.circleRadius = arcRect.width() / 2 * internalScale;
		this.percentTextSize = circleRadius * percentScale2;
		this.titleTextSize= circleRadius * titleScale;
		
		
		
		// cos(0) and sin(0) give (radius, 0), so only the canvas rotation in onDraw moves the
		// thumb.
		thumbX = (float) (radius * Math.cos(0));
		thumbY = (float) (radius * Math.sin(0));
		
		translateX = offsetX + halfWidth;
		translateY = offsetY + halfWidth;
	}

	/**
	 * Only a Bundle built by onSaveInstanceState is handled here; any other state goes to the
	 * superclass unchanged.
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof Bundle)) {
			super.onRestoreInstanceState(state);
			return;
		}
		Bundle bundle = (Bundle) state;
		// The value passes through setProgress, so it is wrapped and compared like any other new
		// progress.
		setProgress(bundle.getFloat(progressKey));

		int savedProgressColor = bundle.getInt(progressColorKey);
		// Paints are rebuilt only when a restored color differs from the current one.
		if (savedProgressColor != progressColor) {
			progressColor = savedProgressColor;
			updateProgressPaints();
		}
		int savedProgressBackgroundColor = bundle.getInt(progressBackgroundColorKey);
		if (savedProgressBackgroundColor != progressBackgroundColor) {
			progressBackgroundColor = savedProgressBackgroundColor;
			updateBackgroundPaint();
		}
		thumbVisible = bundle.getBoolean(thumbVisibleKey);

		// The superclass state nested under savedStateKey must be handed back, so the View's own
		// saved state is still restored.
		super.onRestoreInstanceState(bundle.getParcelable(savedStateKey));
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(savedStateKey, super.onSaveInstanceState());
		bundle.putFloat(progressKey, progress);
		bundle.putFloat(markerProgressKey, markerProgress);

		bundle.putInt(progressColorKey, progressColor);
		bundle.putInt(progressBackgroundColorKey, progressBackgroundColor);
		bundle.putBoolean(thumbVisibleKey, thumbVisible);
		return bundle;
	}

	/**
	 * Changes take effect at the next onMeasure, where circleRadius and both text sizes are
	 * derived.
	 */
	public void setInternalScale(float percentScale) {
		this.internalScale = percentScale;
	}

	/**
	 * Exactly 1 is kept as 1, so the arc sweeps 360 degrees and the text reads 100%, instead of
	 * wrapping to 0. A value above 1 sets fullCircle and keeps only the fraction: 1.3 draws a full
	 * ring but shows 30%. Passing the current value does nothing, not even a redraw.
	 */
	public synchronized void setProgress(float progress) {
		if (progress != this.progress) {
			if (progress == 1) {
				fullCircle = false;
				this.progress = 1f;
			} else {
				if (progress >= 1) {
					fullCircle = true;
				} else {
					fullCircle = false;
				}
				this.progress = progress % 1.0f;
			}
			
			// While the constructor runs, the redraw is left to its own invalidate.
			if (!initialized)
				invalidate();
		}
	}

	public void setProgressBackgroundColor(int color) {
		progressBackgroundColor = color;
		initMarkerPaint();
		initBackgroundPaint();
		invalidate();
	}

	public void setProgressBackgroundColorWithoutInvalidate(int color) {
		progressBackgroundColor = color;
		initMarkerPaint();
		initBackgroundPaint();
	}

	/**
	 * This calls updateProgressPaints, which rebuilds the paints and invalidates, unlike
	 * initProgressPaints.
	 */
	public void setProgressColor(int color) {
		progressColor = color;
		updateProgressPaints();
	}

	public void setProgressColorWithoutInvalidate(int color) {
		progressColor = color;
		initProgressPaints();
	}

	public void setProgressWithoutInvalidate(float progress) {
		if (progress != this.progress) {
			if (progress == 1) {
				fullCircle = false;
				this.progress = 1f;
			} else {
				if (progress >= 1) {
					fullCircle = true;
				} else {
					fullCircle = false;
				}
				this.progress = progress % 1.0f;
			}
		}
	}

	public void setThumbEnabled(boolean enabled) {
		thumbVisible = enabled;
	}

	public void setThumbRadius(float radius) {
		this.thumbRadius = radius;
	}

	/**
	 * Only the paint stroke widths change here. radius and arcRect are recomputed in onMeasure,
	 * and invalidate does not trigger a new measure.
	 */
	public void setWheelSize(int width) {
		wheelSize = width;
		initBackgroundPaint();
		initMarkerPaint();
		initProgressPaints();
		invalidate();
	}

	public void setWheelSizeWithoutInvalidate(int width) {
		wheelSize = width;
		initBackgroundPaint();
		initMarkerPaint();
		initProgressPaints();
	}

	private void updateBackgroundPaint() {
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(progressBackgroundColor);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(wheelSize);
		invalidate();
	}

	private void initBackgroundPaint() {
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(progressBackgroundColor);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(wheelSize);
	}

	private void updateMarkerPaint() {
		markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markerPaint.setColor(progressBackgroundColor);
		markerPaint.setStyle(Paint.Style.STROKE);
		// Integer division halves the width rounding down, so 5 gives 2.
		markerPaint.setStrokeWidth(wheelSize / 2);
		invalidate();
	}

	private void initMarkerPaint() {
		markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markerPaint.setColor(progressBackgroundColor);
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(wheelSize / 2);
	}
	
	private void updateProgressPaints() {
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(wheelSize);

		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setAntiAlias(true);
		thumbPaint.setColor(progressColor);
		thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		thumbPaint.setStrokeWidth(wheelSize);

		invalidate();
	}

	private void initProgressPaints() {
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(wheelSize);

		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setColor(progressColor);
		thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		thumbPaint.setStrokeWidth(wheelSize);
	}
	
	private void updateTextPaint() {
		textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setAntiAlias(true);
        
		invalidate();
	}

	private void initTextPaint() {
		textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setAntiAlias(true);
	}
	
	
	/**
	 * Picks the title drawn by onDraw. There is no invalidate, so the new title appears at the
	 * next redraw.
	 */
	public void setFlag(boolean b){
		completed=b;
	}
}
