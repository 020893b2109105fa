package com.solvivo.txdai.fragment;

/**
 * Scrolls the main view back to the top after the list has been updated.
 */
class WorldGoldScrollToTopRunnable implements Runnable {
    final MainListCallback callback;

    WorldGoldScrollToTopRunnable(MainListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // (0, 0) is the top of the scroll view. smoothScrollTo animates the move.
        callback.fragment.scrollView.smoothScrollTo(0, 0);
    }
}
