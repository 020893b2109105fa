/*
 * When run, scrolls the account fragment's content scroll view smoothly back to its saved X and Y
 * offsets.
 */
package com.solvivo.txdai.fragment;

class MyAccountScrollRunnable implements Runnable {
	final MyAccountFragment owner;

	MyAccountScrollRunnable(MyAccountFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {
		owner.contentScrollView.smoothScrollTo(owner.savedScrollX, owner.savedScrollY);
	}
}
