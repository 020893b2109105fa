package com.solvivo.txdai.activity.invest;

import com.a.a.a;
import com.a.a.a.a_2;
import com.solvivo.txdai.view.HoloCircularProgressBar;

class WorldGoldProgressAnimatorListener implements a_2 {
	final WorldGoldDetailActivity activity;
	
	private final HoloCircularProgressBar bar;
	private final float progress;
	
	WorldGoldProgressAnimatorListener(WorldGoldDetailActivity activity, HoloCircularProgressBar bar, float progress) {
		this.activity = activity;
		
		this.bar = bar;
		this.progress = progress;
	}

	@Override
	public void c(a animator) {}

	@Override
	public void b(a animator) {
		bar.setProgress(progress);
	}

	@Override
	public void d(a animator) {}

	@Override
	public void a(a animator) {}
}
