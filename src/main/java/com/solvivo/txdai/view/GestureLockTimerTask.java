/*
 * When its timer fires, clears the gesture lock view's state by calling clearState(true).
 */
package com.solvivo.txdai.view;

import java.util.TimerTask;

/**
 * 计时器任务，用于定时清除手势的状态
 * 
 */
class GestureLockTimerTask extends TimerTask{
	final GestureLockView gestureLockView;
	
	GestureLockTimerTask(GestureLockView gestureLockView){
		this.gestureLockView=gestureLockView;
	}
	
	@Override
	public void run() {
		gestureLockView.clearState(true);
	}
}
