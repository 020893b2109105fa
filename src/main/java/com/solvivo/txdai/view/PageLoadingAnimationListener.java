/*
 * Plays a loading bar as a five-frame sequence: the start shows the first image, and each repeat
 * of the animation swaps in the next image. The frame is chosen from a counter that keeps growing
 * and wraps every five repeats.
 */
package com.solvivo.txdai.view;

import android.view.animation.Animation;

import com.solvivo.txdai.util.LogUtil;

/**
 * 页面loading动画监听器，每次重复时切换图片
 */
class PageLoadingAnimationListener implements Animation.AnimationListener {
	final PageLoadingView pageLoadingView;
	int frameIndex;

	PageLoadingAnimationListener(PageLoadingView pageLoadingView) {
		this.pageLoadingView = pageLoadingView;
		// Starts at 1 because onAnimationStart already shows loadingRes, so the first repeat shows
		// loading1Res.
		this.frameIndex=1;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		pageLoadingView.barView.setImageResource(PageLoadingView.loadingRes);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		pageLoadingView.barView.destroyDrawingCache();// 清除绘图缓存
		
		// The counter modulo 5 picks the frame; for example, index 7 gives 2 and shows
		// loading2Res, and index 10 gives 0 and wraps back to loadingRes.
		if(frameIndex%5==0){
			pageLoadingView.barView.setImageResource(PageLoadingView.loadingRes);
		}else if(frameIndex%5==1){
			pageLoadingView.barView.setImageResource(PageLoadingView.loading1Res);
		}else if(frameIndex%5==2){
			pageLoadingView.barView.setImageResource(PageLoadingView.loading2Res);
		}else if(frameIndex%5==3){
			pageLoadingView.barView.setImageResource(PageLoadingView.loading3Res);
		}else{
			pageLoadingView.barView.setImageResource(PageLoadingView.loading4Res);
		}
		frameIndex++;
		LogUtil.logError("GC", "GC===" + Runtime.getRuntime().freeMemory());
	}
}
