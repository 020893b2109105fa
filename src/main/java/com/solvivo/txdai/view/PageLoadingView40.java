/*
 * Small loading indicator made of two centred ImageViews in a FrameLayout: a still icon underneath
 * and a ring on top that turns with the shared static animation. Becoming visible posts a
 * PageLoadingView40Starter for this view to the message queue. startAnimations restarts
 * ringAnimation on the ring whenever the animation exists.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvivo.txdai.R;

/**
 * 40x40的小号加载动画：中间是静止的图标，外圈的环绕着它旋转
 */
public class PageLoadingView40 extends FrameLayout {
	/** 所有实例共用，最近一次启动的动画覆盖之前的 */
	static Animation ringAnimation;

	ImageView loadingView;

	public PageLoadingView40(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);

		ImageView iconView = new ImageView(context);
		iconView.setImageResource(R.drawable.page_loading_40x40);
		addView(iconView, lp);

		loadingView = new ImageView(context);
		loadingView.setImageResource(R.drawable.page_loading_bar_40x40);
		// Copies lp so each child owns its own params object, with the same centred gravity.
		addView(loadingView, new LayoutParams(lp));
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// 显示时经消息队列由PageLoadingView40Starter启动外圈动画
		if (visibility == View.VISIBLE) {
			post(new PageLoadingView40Starter(this));
		}
	}

	/** 外圈绕中心匀速转动，每900毫秒一圈，不停重复 */
	final Animation createSweepAnimation() {
		// Pivot at half the ring's own width and height, so it spins in place around its centre.
		Animation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		animation.setDuration(900);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		return animation;
	}

	/** 重新启动已创建的动画，尚未创建时不做处理 */
	public void startAnimations() {
		if (ringAnimation != null)
			loadingView.startAnimation(ringAnimation);
	}
}
