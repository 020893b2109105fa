package com.solvivo.txdai.manager;

/**
 * Holds the listener that switches the main screen's tabs, so pages outside the main activity
 * can ask for a tab by the id of its button.
 */
public class CallbackManager {
	/** Switches the main screen to the tab whose radio button has the given id. */
	public interface TabListener {
		public void switchTab(int tabButtonId);
	}

	private static CallbackManager instance;
	private TabListener tabListener;

	/**
	 * Synchronized so two threads asking for the first time cannot create two instances.
	 */
	public static synchronized CallbackManager getInstance() {
		if (instance == null) {
			instance = new CallbackManager();
		}
		return instance;
	}

	/** Replaces the listener held before. */
	public void addCallback(TabListener listener) {
		// Only one listener is kept. Passing null clears it, and getTabListener then returns null.
		this.tabListener = listener;
	}

	public TabListener getTabListener() {
		return tabListener;
	}
}
