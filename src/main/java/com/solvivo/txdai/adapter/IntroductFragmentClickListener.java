/*
 * Forwards any click to finishIntroduction on the IntroductFragment it was created with.
 */
package com.solvivo.txdai.adapter;

import android.view.View;

class IntroductFragmentClickListener implements View.OnClickListener {
	final IntroductPagerAdapter.IntroductFragment fragment;

	IntroductFragmentClickListener(IntroductPagerAdapter.IntroductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.finishIntroduction();
	}
}
