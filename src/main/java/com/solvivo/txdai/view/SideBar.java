/*
 * Index strip that maps a touch height to one of 27 letter cells and moves the attached list to
 * that letter's first row through the adapter's SectionIndexer. The cells divide either the view's
 * height or a smaller height given to setSize. Drawing and touch both use letterHeight, so the
 * letter drawn and the cell hit always match. setListView must be called, with a SectionIndexer
 * adapter, before the first touch.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 城市列表右侧的字母索引条：按下或滑到某个字母时，列表跳到以该字母开头的第一项。
 * 列表的适配器需实现SectionIndexer，字母的字符值作为section传入。
 */
public class SideBar extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	/** 字母总共占用的高度，为0时用视图自身高度 */
	private int size;
	private boolean touching;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** 设置字母排列的总高度（像素），超出视图高度时按视图高度 */
	public void setSize(int size) {
		this.size = size;
		invalidate();
	}

	private float letterHeight() {
		int height = getHeight();
		if (size > 0 && size < height) {
			height = size;
		}
		// A 540 px view with size 0 gives 20 px cells; setSize(270) gives 10 px, and a size of 600
		// is ignored.
		return (float) height / LETTERS.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (touching) {
			canvas.drawColor(Color.LTGRAY);
		}
		float cell = letterHeight();
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(cell * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
		} else {
			touching = true;
			// The cast truncates toward zero: y = 95 with 20 px cells is index 4, "D". A touch
			// just above the top still gives "#", and touches below the last cell are ignored.
			int index = (int) (event.getY() / letterHeight());
			if (index >= 0 && index < LETTERS.length) {
				jumpTo(LETTERS[index].charAt(0));
			}
		}
		invalidate();
		return true;
	}

	private void jumpTo(char letter) {
		// getPositionForSection gives -1 when no city starts with the letter.
		int position = ((SectionIndexer) listView.getAdapter()).getPositionForSection(letter);
		if (position != -1) {
			listView.setSelection(position);
		}
	}
}
