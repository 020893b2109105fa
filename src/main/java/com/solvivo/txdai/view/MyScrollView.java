/*
 * A ScrollView that takes over touches from its children only while the gesture is mostly
 * vertical. onInterceptTouchEvent needs both ScrollView's own decision and a true result from the
 * gesture detector. The listener compares distances or velocities and sets verticalScroll to false
 * once a gesture moves sideways, and ACTION_UP sets it back to true for the next gesture.
 */
package com.solvivo.txdai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private boolean verticalScroll = false;    //设置上下滑动状态变量
	private GestureDetector gestureDetector;  //声明手势识别实例

		public MyScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
			gestureDetector = new GestureDetector(context, new ScrollGestureListener());  //实例化手势识别实例，用以判断滑动方向
			verticalScroll = true;//初始默认为上下滑动可用
		}

		View.OnTouchListener touchListener;

 
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if(ev.getAction() == MotionEvent.ACTION_UP){              	                
				verticalScroll = true;
			}
			// Because of &&, the detector sees an event only when super wants to intercept it.
			return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);  //只在上下滑动时拦截
		}


		/**
		 * 内部类继承父类SimpleOnGestureListener实现变量初始化以及手势事件监听
		 *
		 */
		public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Once false, the flag stays false for the rest of the gesture. A scroll with
				// distanceY 3 and distanceX 10 turns it off until ACTION_UP.
				if(verticalScroll){   //如果滑动开关为true的话
					if(Math.abs(distanceY) >= Math.abs(distanceX)){  //判断是左右滑动还是上下滑动
						verticalScroll = true;
					}else{
						verticalScroll = false;
					}
				}
				return verticalScroll;
			}
			/**
			 * Applies the same horizontal-versus-vertical test to the fling velocities.
			 */
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				if(verticalScroll){      	        
					if(Math.abs(velocityY) >= Math.abs(velocityX)){  //判断是左右滑动还是上下滑动
						verticalScroll = true;
					}else{
						verticalScroll = false;
					}
				}
				return verticalScroll;
			}
		}

}
