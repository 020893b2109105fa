package com.solvivo.txdai.fragment;

/**
 * Scrolls the main view back to the top after the list has been updated.
 */
class ScrollToTopRunnable2 implements Runnable {
    final MainListCallback fragment;

    ScrollToTopRunnable2(MainListCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fragment.scrollView.smoothScrollTo(0, 0);
    }
}
