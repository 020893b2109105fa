/*
 * Draws, over the window, a bitmap that follows the finger and, while the finger stays within the
 * max drag distance, a circle at the start point joined to it by a line that thins as it
 * stretches. Callers set the target bitmap first, because beginDrag reads its size. Then they call
 * beginDrag, then moveTo for each move, then releaseDrag. A release past the limit notifies the
 * listener and plays the burst frames before removing the view through DropManager's window
 * manager. Otherwise the given view is shown again and the overlay is removed at once.
 */
package com.solvivo.txdai.drop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.solvivo.txdai.R;

/**
 * 拖动水滴时盖在窗口最上层的视图：画出跟着手指的水滴，以及它与原位置之间渐细的连线（超过最大拖动距离即断开）。
 * 松手时离原位置超过拖动距离则通知监听器并播放爆裂动画，否则水滴回到原处
 */
public class DragOverlay extends View {
	/** 水滴被拖走（松手时超过拖动距离）时通知 */
	public interface DropListener {
		public void onDropped();
	}

	private static final int[] BURST_FRAMES = { R.drawable.idp, R.drawable.idq, R.drawable.idr, R.drawable.ids,
			R.drawable.idt };
	/**
	 * Delay between burst redraws; removal waits one frame longer than the frames take, here (5 +
	 * 1) * 60 = 360 ms.
	 */
	private static final int FRAME_MS = 60;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int[] offsets;
	private int statusBarHeight;
	private int maxDragDistance = 200;
	private DropListener dropListener;
	private Bitmap target;
	private float startX, startY; // 原位置的中心
	private float x, y; // 当前的中心
	private DropAnimation burst;

	/** offsets：画水滴时加在x、y上的偏移，可为null */
	public DragOverlay(Context context, int[] offsets) {
		super(context);
		// A null offsets becomes {0, 0}, so the indexing in beginDrag and moveTo never fails.
		this.offsets = offsets == null ? new int[2] : offsets;
		paint.setColor(Color.RED);
	}

	public void setStatusBarHeight(int height) {
		statusBarHeight = height;
	}

	public void setOnDragCompeteListener(DropListener listener) {
		dropListener = listener;
	}

	public void setTarget(Bitmap bitmap) {
		target = bitmap;
	}

	public void setMaxDragDistance(int distance) {
		maxDragDistance = distance;
	}

	public void setLineColor(int color) {
		paint.setColor(color);
	}

	/** left、top：水滴原位置在屏幕上的左上角 */
	public void beginDrag(int left, int top) {
		burst = null;
		startX = left + offsets[0] + target.getWidth() / 2f;
		// Subtracting the status bar height turns a screen y into this view's y; the half sizes
		// move the point from the corner to the bitmap's centre.
		startY = top + offsets[1] - statusBarHeight + target.getHeight() / 2f;
		x = startX;
		y = startY;
		invalidate();
	}

	/** 手指在屏幕上的位置 */
	public void moveTo(float rawX, float rawY) {
		x = rawX + offsets[0];
		y = rawY + offsets[1] - statusBarHeight;
		invalidate();
	}

	public void releaseDrag(View view, float rawX, float rawY, int dragLimit) {
		moveTo(rawX, rawY);
		// dragLimit is separate from maxDragDistance, so the line can break before or after the
		// point where a release counts as a drop.
		if (distance() > dragLimit) {
			if (dropListener != null) {
				dropListener.onDropped();
			}
			burst = new DropAnimation(getContext(), (int) x, (int) y, BURST_FRAMES);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					detach();
				}
			}, (BURST_FRAMES.length + 1) * FRAME_MS);
		} else {
			view.setVisibility(View.VISIBLE);
			detach();
		}
	}

	private float distance() {
		return (float) Math.hypot(x - startX, y - startY);
	}

	private void detach() {
		burst = null;
		if (getParent() != null) {
			DropManager.getInstance().getWindowManager().removeView(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (burst != null) {
			// False means frames remain, so another redraw is posted after FRAME_MS; true clears
			// the burst.
			if (!burst.drawFrame(canvas)) {
				postInvalidateDelayed(FRAME_MS);
			} else {
				burst = null;
			}
			return;
		}
		if (target == null) {
			return;
		}
		float d = distance();
		if (d <= maxDragDistance) {
			// The start circle shrinks linearly to 40% of half the height at the limit; for height
			// 40 and d = 100 of 200, 20 * (1 - 0.3) = 14.
			float radius = target.getHeight() / 2f * (1 - 0.6f * d / maxDragDistance);
			canvas.drawCircle(startX, startY, radius, paint);
			// The line's width follows the same radius, so it thins as the drag lengthens.
			paint.setStrokeWidth(radius);
			canvas.drawLine(startX, startY, x, y, paint);
		}
		canvas.drawBitmap(target, x - target.getWidth() / 2f, y - target.getHeight() / 2f, null);
	}
}
