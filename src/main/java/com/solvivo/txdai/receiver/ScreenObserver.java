package com.solvivo.txdai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕状态监听：亮屏、锁屏时通知监听器
 */
public class ScreenObserver {
	/** 屏幕状态的监听器 */
	public interface ScreenStateListener {
		public void onScreenOn();

		public void onScreenOff();
	}

	private final Context context;
	private ScreenStateListener listener;
	private BroadcastReceiver receiver;

	public ScreenObserver(Context context) {
		this.context = context;
	}

	/** 开始监听；已在监听时只换监听器 */
	public void startObserver(ScreenStateListener stateListener) {
		listener = stateListener;
		// A second start only swaps the listener. The receiver is registered just once.
		if (receiver != null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (Intent.ACTION_SCREEN_ON.equals(action)) {
					// The listener is read when each broadcast arrives, so a swap takes effect at
					// once.
					listener.onScreenOn();
				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					listener.onScreenOff();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(receiver, filter);
	}

	public void stopObserver() {
		if (receiver != null) {
			// Set to null so a later start registers again and a repeated stop does nothing.
			// Unregistering a receiver twice throws IllegalArgumentException.
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
