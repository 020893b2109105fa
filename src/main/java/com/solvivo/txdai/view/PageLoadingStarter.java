/*
 * Builds a fresh bar animation, stores it in the static PageLoadingView.barAnimation and starts it
 * on the bar view.
 */
package com.solvivo.txdai.view;

/**
 * 页面加载动画启动器
 */
class PageLoadingStarter implements Runnable{
	final PageLoadingView view;
	
	PageLoadingStarter(PageLoadingView view){
		this.view=view;
	}

	@Override
	public void run() {
		PageLoadingView.barAnimation=view.createBarAnimation();
		view.barView.startAnimation(PageLoadingView.barAnimation);
	}
}
