/*
 * Turns a view around the Y axis about a fixed center while moving it along the Z axis, giving a
 * 3D flip. The Camera is created in initialize, which the animation framework calls before any
 * frame is drawn. On each frame, applyTransformation turns the current progress into an angle and
 * a depth, and writes them into the frame's matrix.
 */
package com.solvivo.txdai.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 三维旋转动画效果类，用于实现三维旋转效果<br>
 * 类名称：Rotate3dAnimation
 */
public class Rotate3dAnimation extends Animation {
	/**
	 * 最初的角度
	 */
	private final float mFromDegrees;
	/**
	 * 最终的角度
	 */
	private final float mToDegrees;
	/**
	 * 旋转中心X
	 */
	private final float mCenterX;
	/**
	 * 旋转中心Y
	 */
	private final float mCenterY;
	/**
	 * Z轴平移的距离
	 */
	private final float mDepthZ;
	/**
	 * 是否反向旋转
	 */
	private final boolean mReverse;
	/**
	 * 摄像机相关
	 */
	private Camera mCamera;

	/**
	 * 构造函数，设置绕Y轴旋转的角度范围、旋转中心及Z轴平移距离
	 * 
	 * @param fromDegrees
	 *            最初的角度
	 * @param toDegrees
	 *            最终的角度
	 * @param centerX
	 *            旋转中心X
	 * @param centerY
	 *            旋转中心Y
	 * @param depthZ
	 *            Z轴平移的距离
	 * @param reverse
	 *            true时Z轴平移从0增加到depthZ，false时从depthZ减少到0
	 */
	public Rotate3dAnimation(float fromDegrees, float toDegrees,
			float centerX, float centerY, float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	/**
	 * 根据动画进度计算旋转角度和Z轴平移并生成变换矩阵
	 * 
	 * @param interpolatedTime
	 *            动画进度
	 * @param t
	 *            变换
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The angle moves linearly with progress; for example, from 0 to 90 degrees at progress
		// 0.5 gives 45.
		final float degrees = mFromDegrees
				+ ((mToDegrees - mFromDegrees) * interpolatedTime);

		final float centerX = mCenterX;
		final float centerY = mCenterY;
		final Camera camera = mCamera;

		final Matrix matrix = t.getMatrix();

		// The same Camera is reused for every frame, so save and restore stop one frame's
		// translate and rotate from adding onto the next.
		camera.save();
		if (mReverse) {
			camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// The camera turns about the origin, so the center is first shifted to the origin and then
		// moved back, making (centerX, centerY) the pivot.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
