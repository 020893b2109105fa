/*
 * Updates the indicator dots of a ViewPager: when a page is selected, its dot gets the black point
 * image and every other dot the white one.
 */
package com.solvivo.txdai.listener;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.ImageView;

import com.solvivo.txdai.R;

import java.lang.ref.SoftReference;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	private SparseArray<SoftReference<ImageView>> indicatorRefs;
	public GuidePageChangeListener(SparseArray<SoftReference<ImageView>> indicatorRefs) {
		this.indicatorRefs = indicatorRefs; 
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keys are used as page positions, so the array needs keys 0 to size-1, with each
		// referenced view still held.
		for (int i = 0; i < indicatorRefs.size(); i++) {
			indicatorRefs.get(position).get().setImageResource(R.drawable.point_black);
			if (position != i) {
				indicatorRefs.get(i).get().setImageResource(R.drawable.point_white);
			}
		}
	}

}
