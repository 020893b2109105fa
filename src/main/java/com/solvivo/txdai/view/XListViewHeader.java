/*
 * Pull-to-refresh header whose shown height is the layout height of an inflated container. The
 * container starts at 0 and hangs from the bottom, so growing it reveals the content from its
 * lower edge. setState swaps the hint text and shows the progress bar only while refreshing.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;

/**
 * 类名称：XListViewHeader，下拉刷新的头部视图，可见高度随下拉改变
 */
public class XListViewHeader extends LinearLayout {
	/** 松开刷新状态与正在刷新状态，其他值为普通状态 */
	private final static int STATE_READY = 1;
	private final static int STATE_REFRESHING = 2;

	private LinearLayout container;
	private View progressBar;
	private TextView hintView;

	public XListViewHeader(Context context) {
		super(context);
		// 初始高度为0，内容贴底显示，随可见高度增加逐渐露出
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header,
				null);
		// Inflating with a null root drops the XML's own layout params; these params, full width
		// and height 0, replace them.
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);
		progressBar = findViewById(R.id.xlistview_header_progressbar);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
	}

	public void setState(int state) {
		progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setText("松开刷新");
		} else if (state == STATE_REFRESHING) {
			hintView.setText("正在刷新...");
		} else {
			hintView.setText("下拉刷新");
		}
	}

	/** 负数按0处理 */
	public void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height < 0 ? 0 : height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Returns the height last set, after clamping, not a measured one.
		return container.getLayoutParams().height;
	}
}
