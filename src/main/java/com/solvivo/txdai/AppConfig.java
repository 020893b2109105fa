/*
 * Holds one compile-time flag, DEBUG, fixed to true.
 */
package com.solvivo.txdai;

public final class AppConfig {
	public static final boolean DEBUG = true;
}
