/*
 * Turns a finger path over a 3x3 grid of dots into a password string. The dots sit in the largest
 * square that fits the view, centred in it. Touch events add each newly hit dot to the shared
 * selected list, onDraw paints from that list, and on lift the listener judges the digits. A
 * rejected pattern, or any pattern outside verify mode, is wiped by a daemon timer task after
 * CLEAR_DELAY. The timer thread touches the same state, so the list doubles as a lock.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvivo.txdai.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手势密码控件：九个点排成3x3，手指依次划过的点组成密码（点的序号1-9连成的字符串）。
 * 手指抬起时交给监听器判断，被拒绝的图案显示为红色，稍后清除。
 */
public class GestureLockView extends View {
	/** 一次绘制结束时调用，返回该图案是否被接受 */
	public interface OnGestureDoneListener {
		public boolean onGestureDone(String password);
	}

	private static final long CLEAR_DELAY = 800;

	/**
	 * Dot indices 0-8 in the order they were hit, each at most once; it is also the lock under
	 * which the list and touchX/touchY are read and written.
	 */
	private final List<Integer> selected = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnGestureDoneListener listener;
	/** 校验模式：被接受的图案保留在屏幕上；设置模式下每次绘制后都清除，以便再画 */
	private boolean isVerify = false;
	private boolean error = false;
	/**
	 * A touchX of -1 means no finger is down, so onDraw draws no trailing line to it.
	 */
	private float touchX = -1, touchY = -1;
	/** Clears a finished drawing after a moment; one daemon thread for the view */
	private Timer timer;
	private TimerTask clearTask;

	public GestureLockView(Context context) {
		super(context);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnGestureDoneListener(OnGestureDoneListener listener) {
		this.listener = listener;
	}

	public void setIsVerify(boolean isVerify) {
		this.isVerify = isVerify;
	}

	/**
	 * 清除已划过的点和错误状态；从计时器线程调用时传true，重绘交给界面线程
	 */
	public void clearState(boolean fromTimer) {
		synchronized (selected) {
			selected.clear();
			error = false;
			touchX = -1;
		}
		if (fromTimer) {
			postInvalidate();
		} else {
			invalidate();
		}
	}

	private float side() {
		return Math.min(getWidth(), getHeight());
	}

	private float centerX(int index) {
		// Column is index % 3 and row is index / 3; centres sit at 1/6, 3/6 and 5/6 of the square,
		// offset to centre it: width 600 and height 900 give side 600, so centerX(4) = 0 + 300 and
		// centerY(4) = 150 + 300 = 450.
		return (getWidth() - side()) / 2 + side() * (2 * (index % 3) + 1) / 6;
	}

	private float centerY(int index) {
		return (getHeight() - side()) / 2 + side() * (2 * (index / 3) + 1) / 6;
	}

	/** 触点所在的点的序号，不在任何点上时为-1 */
	private int pointAt(float x, float y) {
		// The hit circle uses the drawn ring's radius, side/10, while centres are side/3 apart, so
		// circles never overlap and at most one index can match.
		float radius = side() / 10;
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i), dy = y - centerY(i);
			if (dx * dx + dy * dy <= radius * radius) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Cancels a clear still pending from the previous gesture, so it cannot wipe the
			// drawing that starts now.
			if (clearTask != null) {
				clearTask.cancel();
			}
			clearState(false);
			// no break: the first point may be under the finger
		case MotionEvent.ACTION_MOVE:
			synchronized (selected) {
				int index = pointAt(x, y);
				// A dot already in the list is passed over, so crossing it a second time adds
				// nothing to the password.
				if (index >= 0 && !selected.contains(index)) {
					selected.add(index);
				}
				touchX = x;
				touchY = y;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			StringBuilder password = new StringBuilder();
			synchronized (selected) {
				touchX = -1;
				for (int index : selected) {
					// Stored indices are 0-based, so top-left, centre and bottom-right give "159".
					password.append(index + 1);
				}
			}
			// A lift that touched no dot calls no listener and schedules nothing.
			if (password.length() > 0) {
				// With no listener set, every pattern counts as accepted.
				boolean accepted = listener == null || listener.onGestureDone(password.toString());
				error = !accepted;
				// Only an accepted pattern in verify mode stays on screen; the timer is created on
				// first need and, built with true, runs its thread as a daemon.
				if (!accepted || !isVerify) {
					if (timer == null) {
						timer = new Timer(true);
					}
					clearTask = new GestureLockTimerTask(this);
					timer.schedule(clearTask, CLEAR_DELAY);
				}
			}
			invalidate();
			return true;
		}
		// Other actions, such as cancel, go to View's own handling and leave the drawing as it is.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = side() / 10;
		int lineColor = error ? getResources().getColor(R.color.lock_red) : Color.rgb(0x4F, 0xA3, 0xF7);
		synchronized (selected) {
			paint.setStrokeWidth(radius / 4);
			paint.setColor(lineColor);
			// Lines join each consecutive pair of selected dots, so a single dot draws no line.
			for (int i = 1; i < selected.size(); i++) {
				int from = selected.get(i - 1), to = selected.get(i);
				canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
			}
			if (touchX >= 0 && !selected.isEmpty()) {
				int last = selected.get(selected.size() - 1);
				canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
			}
			for (int i = 0; i < 9; i++) {
				boolean on = selected.contains(i);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(radius / 10);
				paint.setColor(on ? lineColor : Color.WHITE);
				canvas.drawCircle(centerX(i), centerY(i), radius, paint);
				if (on) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX(i), centerY(i), radius / 3, paint);
				}
			}
			paint.setStyle(Paint.Style.FILL);
		}
	}
}
