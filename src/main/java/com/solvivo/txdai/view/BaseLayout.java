/*
 * Builds the page in code: the header bar first, then a frame below it that holds the page body.
 * The constructor looks up the header and loading views by id only after both have been added. Any
 * id that neither inflated layout contains leaves its field null, so callers must check before
 * use.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;

/**
 * 页面框架：顶部标题栏、页面内容，以及加载页（加载动画、加载失败提示和刷新按钮）。
 * 类型3（LAYOUT_WITH_FOOTER）在内容之上叠加加载页；其他类型的页面可在自己的布局中包含加载页，
 * 同样由这里的字段取得。
 */
public class BaseLayout extends LinearLayout {
	private View headerBar;
	public View leftContainer;
	public View titleContainer;
	public View rightContainer;
	public View rightContainer2;
	public View bodyView;
	public TextView titleView;
	public TextView rightView;
	public ImageView rightIconView;

	public View processPage;
	public PageLoadingView loadingView;
	public TextView loadErrorText;
	public Button refreshButton;

	private TextView leftText;

	public BaseLayout(Context context, int layoutId, int type) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);

		headerBar = inflater.inflate(R.layout.header, this, false);
		addView(headerBar);

		FrameLayout frame = new FrameLayout(context);
		// Height 0 with weight 1 makes the frame fill whatever height the header leaves.
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		bodyView = inflater.inflate(layoutId, frame, false);
		frame.addView(bodyView);
		if (type == BaseActivity.LAYOUT_WITH_FOOTER) {
			// Added after the body, so it is drawn on top of it while visible; it starts hidden.
			View page = inflater.inflate(R.layout.process_page, frame, false);
			page.setVisibility(View.GONE);
			frame.addView(page);
		}

		leftContainer = findViewById(R.id.ll_header_left);
		titleContainer = findViewById(R.id.ll_header_middle);
		rightContainer = findViewById(R.id.ll_header_right);
		rightContainer2 = findViewById(R.id.ll_header_right2);
		leftText = (TextView) findViewById(R.id.tv_header_left);
		titleView = (TextView) findViewById(R.id.tv_header_middle);
		rightView = (TextView) findViewById(R.id.tv_header_right);
		rightIconView = (ImageView) findViewById(R.id.iv_header_right);

		// Found either in the loading page added above or in the body layout itself; null when
		// neither contains it.
		processPage = findViewById(R.id.process_page_bg);
		loadingView = (PageLoadingView) findViewById(R.id.plv_loading);
		loadErrorText = (TextView) findViewById(R.id.tv_load_error);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
	}

	/** 显示标题栏和右侧区域，设置标题；button为空时不显示右侧按钮文字 */
	public void setHeaderTitle(String title, String button) {
		headerBar.setVisibility(View.VISIBLE);
		rightContainer.setVisibility(View.VISIBLE);
		titleView.setText(title);
		rightView.setText(button);
		// A null or empty button text hides only the text view; the right container itself stays
		// visible.
		rightView.setVisibility(TextUtils.isEmpty(button) ? View.GONE : View.VISIBLE);
	}

	/** 设置左侧文字（为空时保留“返回”）、标题和右侧按钮文字 */
	public void setHeaderTitleAndRight(String left, String title, String right) {
		// A null or empty left text keeps whatever text the header layout already has.
		if (!TextUtils.isEmpty(left)) {
			leftText.setText(left);
		}
		setHeaderTitle(title, right);
	}

	/**
	 * With the header gone, the weighted frame takes its height as well.
	 */
	public void hideHeaderBar() {
		headerBar.setVisibility(View.GONE);
	}
}
