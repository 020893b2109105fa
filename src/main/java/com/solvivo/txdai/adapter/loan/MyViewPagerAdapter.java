/*
 * Pager adapter that cycles through a fixed list of image views. With one image it reports one
 * page; otherwise it reports Integer.MAX_VALUE pages so paging seems endless, and each position
 * maps onto an image modulo the list size. Pages are never removed in destroyItem.
 */
package com.solvivo.txdai.adapter.loan;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class MyViewPagerAdapter extends PagerAdapter {
	
	
	/** 图片视图缓存列表 */
	private ArrayList<ImageView> images;
	
	/** 初始化数据源, 即View数组 */
	public MyViewPagerAdapter(ArrayList<ImageView> images) {
		this.images = images;
	}
	
	/** 不移除页面，视图在instantiateItem中复用 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
	
	/** 获取ViewPager的个数 */
	@Override
	public int getCount() {
		if(images != null && images.size() == 1){
			return images.size();
		}
		return Integer.MAX_VALUE;
}
	
	/** 从View集合中获取对应索引的元素, 并添加到ViewPager中 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 3 images, position 7 shows image 1.
		int p = position % images.size();
		ViewGroup parent = (ViewGroup) images.get(p).getParent();
		// The same image may still be attached from another position. Detaching it first avoids
		// adding a view that already has a parent, which throws.
		if(parent!=null){
			parent.removeView(images.get(p));//这个一定要加
		}
		container.addView(images.get(p), 0);
		return images.get(p);
	}
	
	
	/** 是否将显示的ViewPager页面与instantiateItem方法返回的 Object对象进行关联, 这个方法是必须实现的 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/** 当完成ViewPager页面切换后调用 */
	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}
	
	/** 当开始进行ViewPager页面切换前调用 */
	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}
}
