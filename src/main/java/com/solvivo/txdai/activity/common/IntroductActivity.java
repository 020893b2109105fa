/*
 * Shows the first-run guide as a ViewPager of four local images with a row of indicator dots below
 * it. initData builds the image list and the pager adapter. initViews must run after initData,
 * because it sizes the dot row from that list. Each dot is held through a SoftReference in a
 * SparseArray keyed by page index. That array is handed to GuidePageChangeListener, which gets it
 * to follow page changes.
 */
package com.solvivo.txdai.activity.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.adapter.IntroductPagerAdapter;
import com.solvivo.txdai.listener.GuidePageChangeListener;

import java.lang.ref.SoftReference;

/**
 * 功能 :新手引导
 */
public class IntroductActivity extends BaseActivity {
	private ViewPager viewPager;
	
	//底部指示点  
	private LinearLayout indexLayout;
	private SparseArray<SoftReference<ImageView>> indexViews;
	
	/*要显示的引导图*/
	private int guideImages[];
	private IntroductPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		initData();
		initViews();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		/*初始化资源图片数据----这里的四个引导图是本地的背景*/
	    guideImages = new int[]{
    		R.drawable.ydy1,
    		R.drawable.ydy2,
    		R.drawable.ydy3,
    		R.drawable.ydy4
    };
		
	    pagerAdapter = new IntroductPagerAdapter(getSupportFragmentManager(),this,guideImages);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setContentView(R.layout.introduct);
		/*************开始设置图片索引小点******************/
		indexViews = new SparseArray<SoftReference<ImageView>>();
		
		//添加索引点代码  
		indexLayout  = (LinearLayout) findViewById(R.id.ll_introduct_index);
		// Adds one dot per guide image, so the four images give dots at indices 0 to 3. Each dot
		// is 12 by 12 pixels with a 15 pixel left margin.
		for (int i = 0; i < guideImages.length; i++) {
			ImageView icon = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
			params.leftMargin = 15;
			icon.setLayoutParams(params);
			
			indexViews.put(i, new SoftReference<ImageView>(icon));
			// get() cannot return null here, because the local icon still holds a strong
			// reference. Page 0 starts with the black dot and every other page with a white one.
			if(i ==0){
				indexViews.get(i).get().setImageResource(R.drawable.point_black);
			}else{
				indexViews.get(i).get().setImageResource(R.drawable.point_white);
			}
			indexLayout.addView(icon);
		} 
		
		
		/*************开始设置引导图片轮播的VIewPager******************/

		//获取ViewPager实例，并设置适配器，
		viewPager = (ViewPager) findViewById(R.id.vp_introduct);
		//设置适配器
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(indexViews));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=true;
		// Back finishes the guide and consumes the key; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}
