package com.solvivo.txdai.util;

/**
 * A failed service call: the request, the reading of its answer or the parsing of the XML.
 */
public class ApiException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The cause is kept so the failure underneath, with its stack trace, stays available.
	 */
	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
