package com.solvivo.txdai.adapter.loan;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages cycle endlessly by reducing positions modulo the page count. A single page is not looped.
 */
public class MyRepaymentPagerAdapter extends PagerAdapter {

	List<View> pages;

	public MyRepaymentPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// One page returns a count of 1 so it cannot be swiped. A null or empty list returns
		// MAX_VALUE, and the modulo by zero then throws inside the try blocks.
		if (pages != null && pages.size() == 1)
			return pages.size();
		return Integer.MAX_VALUE;
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public Object instantiateItem(View view, int position) {
		try {
			// 当position大于页面个数的时候，position = position % size
			position %= pages.size();
			// 先从原父容器中移除，避免重复添加
			ViewGroup parent = (ViewGroup) pages.get(position).getParent();
			if (parent != null) {
				// A page may still be attached at another live position; it is added again so that
				// the pager lays it out anew (adding a view that already has a parent throws).
				parent.removeView(pages.get(position));
			}
			((ViewPager) view).addView(pages.get(position), 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// This is outside the try, so a failure above still throws here.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg0_1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public void destroyItem(View view, int position, Object obj) {
		try {
			// For example, with 3 pages, position 7 maps to page 1.
			position %= pages.size();
			// With two or three pages another live position may still show this page: it stays.
			int current = ((ViewPager) view).getCurrentItem(), limit = ((ViewPager) view).getOffscreenPageLimit();
			for (int live = current - limit; live <= current + limit; live++) {
				if (live % pages.size() == position) {
					return;
				}
			}
			((ViewPager) view).removeView(pages.get(position));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
