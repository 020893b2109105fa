/*
 * Plays a frame-by-frame bitmap animation at a fixed point. The constructor decodes each resource
 * id into a bitmap once. Each drawFrame call draws the current frame, advances the index and
 * reports whether the sequence has ended. drawFrame relies on frames set by the four-argument
 * constructor; the empty one leaves them null.
 */
package com.solvivo.txdai.drop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DropAnimation {
	private boolean finished;
	private Bitmap[] frames;
	private float x, y;

	private float scale = 1.0f;
	private int frameIndex = 0;

	public DropAnimation() {

	}

	public DropAnimation(Context context, int x, int y, int[] frameResIds) {
		this.x = x;
		this.y = y;
		// A null or empty id array leaves frames null.
		if (frameResIds != null && frameResIds.length > 0) {
			frames = new Bitmap[frameResIds.length];
			for (int i = 0; i < frameResIds.length; i++)
				frames[i] = BitmapFactory.decodeResource(
						context.getResources(), frameResIds[i]);
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean drawFrame(Canvas cvs) {

		Paint paint = new Paint();
		Bitmap bmp = frames[frameIndex];
		float w = (float) bmp.getWidth();
		float h = (float) bmp.getHeight();
		// The scale is forced to half on every call, replacing the field's initial 1.0.
		scale = 0.5f;
		// With scale 0.5 the frame is centered on x with its bottom edge on y: a 100x80 frame at
		// (200, 300) gives left 175 and top 260, drawn 50x40 to (225, 300).
		float left = x - (1 - scale) * w / 2f;
		float top = y - (1 - scale) * h;
		cvs.drawBitmap(bmp, null,
				new RectF(left, top, left + w * scale, top + h * scale), paint);
		frameIndex++;

		// Finished is false while frames remain and true after the last one is drawn; a further
		// call after that indexes past the end of the array.
		if (frameIndex < frames.length) {
			this.finished = false;
		} else {
			this.finished = true;
		}

		return this.finished;
	}
}
