/*
 * Footer for XListView, built from a layout with a content area, a progress bar and a hint text.
 * setState shows the text for the normal, ready or loading state, and allLoaded overrides all
 * three. The content area's bottom margin measures how far the footer is pulled up. Its height is
 * switched between 0 and wrap-content to hide or show the footer.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.txdai.R;

/**
 * 类名称：XListViewFooter
 */
public class XListViewFooter extends LinearLayout {
	/**
	 * 普通状态、准备加载状态与正在加载状态
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private Context context;

	// 内容视图
	private View contentView;
	// 进度条
	private View progressBar;
	// 底部提示文字
	private TextView hintView;
	// 判断是否显示全部
	public boolean allLoaded;

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// 设置底部提示为指定状态
	public void setState(int state) {
		// Both views are hidden first, so each branch turns on only what it needs; a state other
		// than the three constants leaves both hidden when allLoaded is false.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		// allLoaded wins over any requested state, so state changes made during drags still show
		// the all-shown text.
		if (allLoaded) { // 不再加载更多
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("已展示全部内容");
		} else if (state == STATE_READY) { // 准备加载更多
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("松开加载");
		} else if (state == STATE_LOADING) { // 正在加载更多
			hintView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText("正在加载...");
		} else if (state == STATE_NORMAL) { // 默认状态
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("上拉加载更多");
		}
	}

	// 设置视图的margin高度
	public void setBottomMargin(int height) {
		// A negative height keeps the previous margin rather than setting it to 0.
		if (height < 0)
			return;
		// LayoutParams here is LinearLayout.LayoutParams, so the content view must sit inside a
		// LinearLayout in the inflated layout.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	// 获取底部边距
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	// 显示提示文字
	public void showHint() {
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	// 显示进度条
	public void showProgress() {
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	// 隐藏视图内容
	public void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// A height of 0 collapses the content while the footer itself stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	// 显示视图内容
	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void init(Context context) {
		this.context = context;
		// Inflated with a null root, so its layout params are set explicitly after it is added.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(
				R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

}
