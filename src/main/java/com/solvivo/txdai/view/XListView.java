/*
 * A ListView with pull-down refresh and pull-up load-more. In onTouchEvent, a drag grows the
 * header or the footer's bottom margin in proportion to the finger's travel. Releasing past a
 * threshold sets refreshing or loadingMore and calls the XListViewListener, and the Scroller then
 * springs the header or footer back through computeScroll. The caller ends each operation with
 * stopRefresh or stopLoadMore. The view listens to its own scrolling to track the item count, and
 * passes each event on to any listener stored by setOnScrollListener.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;

import java.util.Date;

/**
 * 类名称：XListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private static final int SCROLL_DURATION = 400; // 滑动回弹效果的时间
	private static final int PULL_LOAD_THRESHOLD = 20; // 松开即开始加载的底部边距阀值
	private static final float OFFSET_RATIO_HEADER = 3.0f; // 下拉时列表的偏移量设定，与滑动距离呈3/1关系
	private static final float OFFSET_RATIO_FOOTER = 6.0f; // 上拉时列表偏移量设定，与滑动距离呈6/1关系

	private float lastY = -1; // 触摸时的起始坐标，负数表示非触摸状态
	private Scroller scroller; // 用于实现回弹效果
	private OnScrollListener scrollListener; // 滚动监听器
	private XListViewListener xListViewListener; // 刷新和加载监听器

	private static final int MODE_HEADER = 0;// 顶部滑动效果模式
	private static final int MODE_FOOTER = 1;// 底部滑动效果模式

	private boolean pullRefreshEnable = true;// 允许下拉刷新
	private boolean pullLoadEnable; // 允许上拉加载
	private boolean refreshing = false; // 是否正在刷新
	private boolean loadingMore; // 是否正在上拉加载更多
	private boolean footerAdded = false; // 检测底部视图是否已添加

	private XListViewHeader header; // 头部视图
	RelativeLayout headerContent;
	private TextView headerTime; // 刷新时间显示视图
	/**
	 * Compared with the header's visible height to decide whether a release starts a refresh, and
	 * where a refreshing header comes to rest.
	 */
	int headerHeight;// 刷新视图高度

	private XListViewFooter footer; // 底部视图
	/**
	 * Taken from onScroll, so it counts the header and footer views too; once an adapter is set,
	 * the last position is the footer.
	 */
	private int totalItemCount; // 当前列表项总数
	private int scrollMode; // 当前回弹模式MODE_HEADER或者MODE_FOOTER
	private Date refreshTime = new Date(); // 上次刷新时间

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		init(context);
	}

	public XListView(Context context, AttributeSet attributeset, int i) {
		super(context, attributeset, i);
		init(context);
	}

	// 初始化View
	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());// 使用减速插值器

		// The super call is needed because this class's own setOnScrollListener only stores the
		// outside listener.
		super.setOnScrollListener(this);// 自身监听滚动，外部监听器另行保存

		header = new XListViewHeader(context);// 初始化ListView头部
		headerContent = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);// 将刷新视图添加到ListView中

		footer = new XListViewFooter(context);// 实例化底部加载更多视图

		// 界面已经渲染结束后触发的监听
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener(this));

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first setAdapter call, so later adapter changes do not
		// add it again.
		if (!footerAdded) { // 将底部视图添加到ListView中
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	// 设置顶部刷新是否可见
	public void setPullRefreshEnable(boolean flag) {
		pullRefreshEnable = flag;
		if (!pullRefreshEnable) { // 不允许顶部刷新
			headerContent.setVisibility(INVISIBLE);
		} else { // 允许顶部刷新
			headerContent.setVisibility(VISIBLE);
		}
	}

	// 设置底部为正在加载状态
	public void setShowLoadText() {
		footer.setState(XListViewFooter.STATE_LOADING);
	}

	// 没有数据时候隐藏"更多"文字内容
	public void setPullLoadHide() {
		footer.hideContent();
	}

	// 有数据时候显现"更多"文字内容
	public void setPullLoadShow() {
		footer.showContent();
	}

	// 为true时记录当前时间，为false时显示上次刷新时间
	public void setRefreshTime(boolean flag) {
		// The time is shown only when flag is false, and it is the time recorded by the last call
		// with true, or at construction.
		if (flag)
			refreshTime = new Date();
		String str = StringUtils.formatDate(refreshTime);
		if (!flag)
			headerTime.setText(str);
	}

	// 设置是否允许上拉加载更多
	public void setPullLoadEnable(boolean flag) {
		pullLoadEnable = flag;
		if (!pullLoadEnable) { // 不允许加载更多
			// allLoaded makes the footer show its all-shown text whatever state is set, and
			// removing the click listener stops taps on it.
			footer.allLoaded = true;
			footer.showContent();
			footer.setState(XListViewFooter.STATE_NORMAL);
			footer.setOnClickListener(null);
		} else { // 允许加载更多
			// Clearing loadingMore here lets a new load start even if stopLoadMore was never
			// called.
			loadingMore = false;
			footer.allLoaded = false;
			footer.showContent();
			footer.setState(XListViewFooter.STATE_NORMAL);
			footer.setOnClickListener(new FooterClickListener(this));
		}
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running; once refreshing is false, resetHeader animates
		// the header back to zero height.
		if (refreshing) {
			refreshing = false;
			resetHeader();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	private void notifyHeaderScroll() {
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onHeaderScroll(this);
		}
	}

	private void updateHeader(float f) {
		// f arrives already divided by OFFSET_RATIO_HEADER; for example, a 60 px downward drag
		// adds 20 px of header.
		header.setVisiableHeight((int) f + header.getVisiableHeight());
		if (pullRefreshEnable && !refreshing) {
			if (header.getVisiableHeight() > headerHeight) {
				header.setState(1); // 松开刷新
				LogUtil.logVerbose("xlistview", "下拉高度超过头部本身高度时，松开刷新");
			} else {
				header.setState(0); // 普通状态
			}
		}
		// Keeps the list pinned at the top while the header grows.
		setSelection(0);
	}

	// 回弹头部视图
	private void resetHeader() {
		int i = header.getVisiableHeight();
		if (i != 0) {
			// If not refreshing, the header springs back to 0. If refreshing and pulled past
			// headerHeight, it stops at headerHeight; for example, at 150 with headerHeight 100 it
			// scrolls by -50. If refreshing at or below headerHeight, it stays put.
			if (!refreshing || i > headerHeight) {
				int j = 0;
				if (refreshing && i > headerHeight) {
					j = headerHeight;
				}
				scrollMode = MODE_HEADER;
				scroller.startScroll(0, i, 0, j - i, SCROLL_DURATION);
				invalidate();
			}
		}
	}

	private void updateFooter(float f) {
		// A 120 px upward drag arrives as f = 20; with a margin of 5, i becomes 25, which is above
		// PULL_LOAD_THRESHOLD, so the footer shows the ready state.
		int i = footer.getBottomMargin() + (int) f;
		if (pullLoadEnable && !loadingMore) {
			if (i > PULL_LOAD_THRESHOLD) {
				footer.setState(XListViewFooter.STATE_READY);
			} else {
				footer.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		// Negative results are ignored by setBottomMargin, so a margin of 3 with f = -5 stays 3
		// instead of going to 0.
		footer.setBottomMargin(i);
	}

	private void resetFooter() {
		int i = footer.getBottomMargin();
		if (i > 0) {
			scrollMode = MODE_FOOTER;
			scroller.startScroll(0, i, 0, -i, SCROLL_DURATION);
			invalidate();
		}
	}

	// 开始加载更多，由松开上拉或点击底部视图触发
	final void startLoadMore() {
		// loadingMore is set before the callback, so later releases cannot start a second load and
		// drags cannot change the footer state until stopLoadMore.
		loadingMore = true;
		footer.setState(XListViewFooter.STATE_LOADING);
		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}

	public View getXFootView() {
		return footer;
	}

	// 处理下拉刷新和上拉加载的触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent mp) {
		// Seeds lastY if no ACTION_DOWN was seen, so the first move gives a zero delta instead of
		// a jump from -1.
		if (lastY == -1) {
			lastY = mp.getRawY();
		}
		switch (mp.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			setRefreshTime(false);
			lastY = mp.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:// 移动
			// Positive means the finger moved down since the last event.
			float f = mp.getRawY() - lastY;// 上下滑动的距离
			lastY = mp.getRawY();
			// The header is checked first, so while the first item is visible the footer branch is
			// not tried.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || f > 0)) {// 如果目前顶部HEADER被拉出来或者是处在列表顶部
				updateHeader(f / OFFSET_RATIO_HEADER);// 更新顶部Header视图
				notifyHeaderScroll();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || f < 0)) {// 如果最后一个可见项是列表尾部且底部被拉出或正在上拉
				updateFooter((-f) / OFFSET_RATIO_FOOTER);// 更新列表底部视图
			}
			break;
		// Any other action, including UP and CANCEL, ends the drag and releases the header or
		// footer.
		default:// 滑动结束
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnable
						&& header.getVisiableHeight() > headerHeight && !refreshing) {// 如果允许下拉刷新且Header拉出高度足够时确定刷新
					refreshing = true;
					header.setState(2); // 正在刷新
					if (xListViewListener != null) {
						xListViewListener.onRefresh();
					}
				}
				// Runs even when no refresh starts, so a short pull springs back to 0.
				resetHeader();// 重置Header
			} else if (getLastVisiblePosition() == totalItemCount - 1) { // 当最后一个可见项是列表尾部时
				if (pullLoadEnable && footer.getBottomMargin() > PULL_LOAD_THRESHOLD && !loadingMore) {// 加载更多被请求
					startLoadMore();
				}
				resetFooter();// 重置Footer视图
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(mp);
	}

	// 计算回弹滚动
	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current value to the view that scrollMode names, then
		// posts another invalidate so this runs again until the scroll ends.
		if (scroller.computeScrollOffset()) {// 如果计算的滚动进行中
			if (scrollMode == MODE_HEADER) { // 如果是拉动顶部HEADER视图
				header.setVisiableHeight(scroller.getCurrY());
			} else {// 如果是加载更多底部视图
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyHeaderScroll();
		}

		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener ons) {
		scrollListener = ons;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(absListView, i);
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setXListViewListener(XListViewListener xlvl) {
		xListViewListener = xlvl;
	}

	@Override
	public void setFadingEdgeLength(int i) {
		// Any requested length is replaced with 0.
		super.setFadingEdgeLength(0);
	}

	@Override
	public void setOverScrollMode(int i) {
		// 2 is View.OVER_SCROLL_NEVER, which replaces whatever mode is requested.
		super.setOverScrollMode(2);
	}

	/**
	 * onRefresh must be answered with stopRefresh and onLoadMore with stopLoadMore; until then,
	 * further pulls cannot start another refresh or load.
	 */
	public static interface XListViewListener {
		public abstract void onRefresh();

		public abstract void onLoadMore();
	}

	/**
	 * If the outside scroll listener implements this, it is also told of header height changes
	 * during drags and spring-back animations.
	 */
	public static interface HeaderScrollListener extends OnScrollListener {
		public abstract void onHeaderScroll(View view);
	}
}
