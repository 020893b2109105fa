package com.solvivo.txdai.drop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvivo.txdai.R2;

/**
 * Rounded badge showing a count, which can be dragged off its place and dropped.
 */
public class WaterDrop extends RelativeLayout {

	private Paint paint = new Paint(); // 画笔
	private TextView numberView, plusView;
	private int textSize = 13; // 号码数字的文字大小
	private int textColor = Color.WHITE; // 号码数据的字体颜色
	private int backgroundColor = Color.RED; // 背景色
	private boolean dragging; // 是否正在拖动
	private DragOverlay.DropListener dragListener; // 拖动完成时需要被通知的监听器

	public WaterDrop(Context context) {
		this(context, null);
	}

	public WaterDrop(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaterDrop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R2.Styleable.WaterDropView, defStyle, 0);
		int n = ta.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = ta.getIndex(i);
			switch (attr) {
			// Attribute indices 0, 1 and 2 are background color, text size and text color, in
			// order.
			case 0:
				backgroundColor = ta.getColor(attr, Color.RED);
				break;
			case 2:
				textColor = ta.getColor(attr, Color.WHITE);
				break;

			case 1:

				// The default is the current textSize taken as sp and converted to pixels; a set
				// value is used in pixels.
				textSize = (int) ta
						.getDimension(
								attr,
								(int) TypedValue
										.applyDimension(
												TypedValue.COMPLEX_UNIT_SP,
												textSize,
												context.getResources()
														.getDisplayMetrics()));
				break;
			}
		}
		ta.recycle();
		initViews();
	}

	/**
	 * Zero or a negative count hides the badge.
	 */
	public void setTextNum(int n) {
		if (n <= 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			setTextNum(String.valueOf(n));
		}
	}

	/**
	 * Strings longer than two characters show "99" with a plus sign, so 150 appears as "99+".
	 */
	public void setTextNum(String dragText) {
		try {
			plusView.setVisibility(View.GONE);
			if (dragText == null || dragText.length() <= 0) {
				setVisibility(View.GONE);
			} else {
				// A non-numeric string throws here; the exception is swallowed and the raw text is
				// still shown.
				if (Integer.valueOf(dragText) == 0) {
					setVisibility(View.GONE);
				} else {
					setVisibility(View.VISIBLE);
					if (dragText.length() > 2) {
						dragText = "99";
						plusView.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {
		}

		numberView.setText(dragText);
	}

	public void setTextSize(int size) {
		numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		paint.setAntiAlias(true); // 抗锯齿

		// 关掉硬件加速,用软件绘制
		if (Build.VERSION.SDK_INT > 11) {
			// Drawing is done in software for API levels above 11.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// 初始化数字
		numberView = new TextView(getContext());
		RelativeLayout.LayoutParams numberLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		numberLayoutParams.addRule(CENTER_IN_PARENT);

		// 初始化一个LinearLayout 以放置数字和尾部的加号
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);

		// 初始化数字设置属性
		numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		numberView.setTextColor(textColor);
		numberView.setIncludeFontPadding(false);

		// 初始化加号
		plusView = new TextView(getContext());
		plusView.setText("+");
		// The plus sign is three quarters of the number's size, e.g. 40px text gives a 30px plus.
		plusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 3 / 4);
		plusView.setTextColor(textColor);
		plusView.setIncludeFontPadding(false);
		plusView.setVisibility(View.GONE);

		// 组合到Layout中
		layout.addView(numberView, layoutParams);
		layout.addView(plusView, layoutParams);
		layout.setLayoutParams(numberLayoutParams);

		addView(layout);
		// Stays hidden until a positive count is set.
		setVisibility(View.GONE);
	}

	// 绘制视图背景(圆角矩形)
	@Override
	protected void dispatchDraw(Canvas canvas) {
		paint.setColor(backgroundColor);
		int w = this.getWidth();
		int h = this.getHeight();
		// Width is at least the height, so one digit draws as a circle with corner radius h/2.
		w = w < h ? h : w;
		RectF rec = new RectF(0, 0, w, h);
		canvas.drawRoundRect(rec, h / 2, h / 2, paint); // 绘制圆角矩形
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	// 根据文字长度,动态设置视图的宽高,这方法系统自动调用的
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int tl = numberView.getText().length();
		// Width starts from the measured height, so the badge is square for one digit.
		int w = getMeasuredHeight();

		// Two digits widen it by a third, e.g. 30 to 40; with the plus sign by half plus a fifth,
		// e.g. 30 to 51.
		if (tl == 2) {
			if (plusView.getVisibility() == View.GONE) {
				w += w / 3;
			} else {
				w += w / 2 + w / 5;
			}
		}
		// Only lengths 0, 1 and 2 are expected; longer text is not widened.
		setMeasuredDimension(w, getDefaultSize(0, heightMeasureSpec));
	}

	/**
	 * 触摸方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		ViewGroup scrollParent = getScrollableParent();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 只允许存在唯一的dragview
			dragging = !DropManager.getInstance().isDragging();
			if (dragging) {
				// Stops the enclosing list or scroll view from taking the gesture while dragging.
				if (scrollParent != null)
					scrollParent.requestDisallowInterceptTouchEvent(true);

				// 开始拖放
				DropManager.getInstance().startDrag(this, event.getRawX(),
						event.getRawY(), this.dragListener);
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging)
				DropManager.getInstance().moveDrag(event.getRawX(),
						event.getRawY());
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (scrollParent != null)
					scrollParent.requestDisallowInterceptTouchEvent(false);
				DropManager.getInstance().scheduleDrop(this, event.getRawX(),
						event.getRawY());
			}
			break;
		}
		// Always consumes the event so that later move and up events arrive.
		return true;
	}

	private ViewGroup getScrollableParent() {
		try {
			View scrollParent = this;
			// Walks up the ancestors until it finds a ListView or ScrollView, or returns null at
			// the root.
			while (true) {
				if (scrollParent == null)
					return null;
				scrollParent = (View) scrollParent.getParent();
				if (scrollParent instanceof ListView
						|| scrollParent instanceof ScrollView)
					return (ViewGroup) scrollParent;
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void setOnDragCompeteListener(DragOverlay.DropListener onDragCompeteListener) {
		this.dragListener = onDragCompeteListener;
	}

}
