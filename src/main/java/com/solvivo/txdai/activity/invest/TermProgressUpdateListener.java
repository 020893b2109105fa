package com.solvivo.txdai.activity.invest;

import com.a.a.af;
import com.a.a.af.b;
import com.solvivo.txdai.view.HoloCircularProgressBar;

class TermProgressUpdateListener implements b {
	final TermInvestmentDetailActivity activity;
	
	private final HoloCircularProgressBar bar;
	
	TermProgressUpdateListener(TermInvestmentDetailActivity activity, HoloCircularProgressBar bar) {
		this.activity = activity;
		
		this.bar = bar;
	}

	@Override
	public void a(af animator) {
		bar.setProgress((Float) animator.u());
	}
}
