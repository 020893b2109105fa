/*
 * Process-wide singleton that runs the drag of a view's snapshot. attach creates the overlay for
 * an activity. startDrag captures the view into a bitmap, hides the view and adds the overlay as a
 * full-screen window. moveDrag forwards pointer positions, and scheduleDrop posts a DropStarter
 * that releases the drag a moment later. Whether the overlay sits in a window is the only dragging
 * state.
 */
package com.solvivo.txdai.drop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 *  水滴管理器
 */
public class DropManager {
	/**
	 * Created on the first getInstance call, without locking.
	 */
	private static DropManager instance;

	private WindowManager windowManager;

	/**
	 * Created once and reused; a later attach with another activity keeps the first overlay and
	 * its offsets and only updates the status bar height.
	 */
	DragOverlay dragView;
	/**
	 * Static and reused across drags when the view size matches, so each capture redraws into the
	 * same bitmap the overlay holds.
	 */
	private static Bitmap snapshot;

	/**
	 * Kept so overlays created lazily in captureBitmap or addToWindow get the same offsets as one
	 * made by attach.
	 */
	private int[] offsets;

	
	/**
	 * 默认拖动距离
	 */
	int dragLimit = 300;
	
	private DropManager() {
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	public static DropManager getInstance() {
		if (instance == null)
			instance = new DropManager();
		return instance;
	}

	public void attach(Activity activity) {
		attachWithOffsets(activity, null);
	}

	public void attachWithOffsets(Activity activity, int[] offsets) {
		this.offsets = offsets;
		if (dragView == null)
			dragView = new DragOverlay(activity, offsets);

		dragView.setStatusBarHeight(getStatusBarHeight(activity));
	}

	public void startDrag(View view, float x, float y, DragOverlay.DropListener dragListener) {
		if (dragView == null)
			return;

		// A parent means the overlay is still in a window from an earlier drag, so a second drag
		// is ignored.
		if (dragView.getParent() != null)
			return;

		// 设置拖动完成的监听器
		dragView.setOnDragCompeteListener(dragListener);
		
		snapshot = captureBitmap(view);
		view.setVisibility(View.INVISIBLE);
		dragView.setTarget(snapshot);

		int[] h = new int[2];
		// The view's top-left corner in screen coordinates is where the drag begins.
		view.getLocationOnScreen(h);

		addToWindow(view.getContext());

		dragView.beginDrag(h[0], h[1]);
	}

	/**
	 * There is no null check here, so attach or startDrag must have created the overlay first.
	 */
	public void moveDrag(float x, float y) {
		dragView.moveTo(x, y);
	}

	/**
	 * 松手后延迟执行释放动画
	 */
	public void scheduleDrop(View view, float x, float y) {
		view.postDelayed(new DropStarter(this, view, x, y), 30L);
	}

	private Bitmap captureBitmap(View view) {
		if (dragView == null)
			dragView = new DragOverlay(view.getContext(), offsets);
		int w = view.getWidth();
		int h = view.getHeight();

		// A new ARGB_8888 bitmap is allocated only when none exists or the size differs; e.g. two
		// 120x40 views in a row share one bitmap.
		if (snapshot == null || snapshot.getWidth() != w
				|| snapshot.getHeight() != h)
			snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);


		Canvas cvs = new Canvas(snapshot);
		view.draw(cvs);

		return snapshot;
	}

	private void addToWindow(Context context) {
		// Taken from the dragged view's context and saved, which is what getWindowManager later
		// returns.
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		if (dragView == null){
			dragView = new DragOverlay(context, offsets);
		}
		
		WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();

		// An application window is added above the activity, so no overlay-window permission is needed.
		windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; // 置于最顶端
		windowManagerParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		windowManagerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowManagerParams.format = PixelFormat.RGBA_8888;

		// 窗口不接收触摸事件
		windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		// Once added, the overlay has a parent, which makes isDragging true and blocks further
		// startDrag calls.
		windowManager.addView(dragView, windowManagerParams);

	}

	public boolean isDragging() {
		// 已被添加到窗口时表示正在拖动
		if (dragView != null && dragView.getParent() != null)
			return true;

		return false;
	}

	/**
	 * Ignored until an overlay exists, as setLineColor is.
	 */
	public void setMaxDragDistance(int maxDist) {
		if (dragView != null)
			dragView.setMaxDragDistance(maxDist);
	}
	
	/**
	 * Looks up the status bar dimension id by reflection on the platform's internal R class and
	 * resolves it to pixels for the activity; any exception keeps the fallback of 38 pixels.
	 */
	public static int getStatusBarHeight(Activity activity){
        int height = 38;

        try{
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            height =  activity.getResources().getDimensionPixelSize(x);

        }catch(Exception e){
            e.printStackTrace();
        }

        return height;
    }
	
	/**
	 * DropStarter reads this field when it runs, so a change made before a scheduled drop fires
	 * applies to that drop.
	 */
	public void setDragLimit(int dragLimit){
		this.dragLimit = dragLimit;
	}
	
	public void setLineColor(int color) {
		if (dragView != null)
			dragView.setLineColor(color);
	}
	

}
