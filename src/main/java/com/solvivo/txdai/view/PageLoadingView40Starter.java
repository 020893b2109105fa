/*
 * Builds a fresh sweep animation, stores it in the static PageLoadingView40.ringAnimation and
 * starts it on the loading view.
 */
package com.solvivo.txdai.view;

/**
 * 页面加载动画启动器
 */
class PageLoadingView40Starter implements Runnable{
	final PageLoadingView40 view;
	
	PageLoadingView40Starter(PageLoadingView40 view){
		this.view=view;
	}

	@Override
	public void run() {
		PageLoadingView40.ringAnimation=view.createSweepAnimation();
		view.loadingView.startAnimation(PageLoadingView40.ringAnimation);
	}
}
