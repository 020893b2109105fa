/*
 * A loading indicator that stacks two images in a FrameLayout: a spinner turned by a
 * RotateAnimation and a bar image driven by a Rotate3dAnimation. Setting the view VISIBLE creates
 * and starts the spin, then posts a PageLoadingStarter to the view's message queue. Both
 * animations are held in static fields, so every instance shares them. stopLoading clears both
 * views, and the other public methods restart or stop one animation at a time.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvivo.txdai.R;

public class PageLoadingView extends FrameLayout {
	/**
	 * Static, so it is shared by every instance. Nothing in this class assigns it
	 * (createBarAnimation returns a local), and startAnimations, stopLoading and
	 * resumeBarAnimation skip it while it is null.
	 */
	static Rotate3dAnimation barAnimation;
	/**
	 * Static, so each VISIBLE call on any instance replaces it for all of them.
	 */
	private static Animation rotateAnimation;

	protected static int loadingRes = R.drawable.page_loading;
	protected static int loading1Res = R.drawable.page_loading1;
	protected static int loading2Res = R.drawable.page_loading2;
	protected static int loading3Res = R.drawable.page_loading3;
	protected static int loading4Res = R.drawable.page_loading4;
	protected static int loadingBarRes = R.drawable.page_loading_bar;

	private android.view.animation.Animation.AnimationListener animationListener = new PageLoadingAnimationListener(this);
	private ImageView spinnerView;

	ImageView barView;

	public PageLoadingView(Context context) {
		super(context);
		initViews(context);
	}

	public PageLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PageLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public void initViews(Context context) {
		// Both children are WRAP_CONTENT in the default FrameLayout position, so they overlap, and
		// barView, added second, draws on top.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		spinnerView = new ImageView(context);
		spinnerView.setImageResource(loadingBarRes);
		spinnerView.setLayoutParams(lp);

		barView = new ImageView(context);
		barView.setImageResource(loading4Res);
		barView.setLayoutParams(lp);

		this.addView(spinnerView);
		this.addView(barView);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// Only VISIBLE starts animations. Hiding the view doesn't clear them, so stopLoading
		// must be called for that.
		if (visibility == View.VISIBLE) {
			rotateAnimation = createRotateAnimation();
			spinnerView.startAnimation(rotateAnimation);

			// The starter runs later on the UI thread, by which time the view may have been laid
			// out.
			this.post(new PageLoadingStarter(this));
		}
	}

	private Animation createRotateAnimation() {
		Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);

		// A linear interpolator with infinite repeats gives a constant spin of one turn every 900
		// ms.
		rotateAnimation.setDuration(900);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		return rotateAnimation;
	}

	final Rotate3dAnimation createBarAnimation() {
		// getWidth() is 0 until the view has been laid out, which would put the pivot at x = 0.
		float centerX = this.getWidth() / 2.0f;

		Rotate3dAnimation barAnimation = new Rotate3dAnimation(-90.0f, 90.0f, centerX, 0f, 0f, true);

		barAnimation.setDuration(500l);
		barAnimation.setRepeatCount(Animation.INFINITE);
		barAnimation.setInterpolator(new LinearInterpolator());
		// The listener was built with this view, so the animation's callbacks are tied to the
		// instance that created it.
		barAnimation.setAnimationListener(animationListener);
		return barAnimation;
	}

	/**
	 * Restarts whichever shared animations exist and does nothing for a null one.
	 */
	public void startAnimations() {
		if (rotateAnimation != null)
			spinnerView.startAnimation(rotateAnimation);

		if (barAnimation != null)
			barView.startAnimation(barAnimation);

	}

	/**
	 * Clearing the views detaches the animations, and cancel also ends the shared bar animation
	 * object itself.
	 */
	public void stopLoading() {
		spinnerView.clearAnimation();
		barView.clearAnimation();

		if (barAnimation != null)
			barAnimation.cancel();
	}

	public void clearSpinnerAnimation() {
		spinnerView.clearAnimation();
	}

	public void resumeBarAnimation() {
		if (barAnimation != null)
			barView.startAnimation(barAnimation);
	}
}
