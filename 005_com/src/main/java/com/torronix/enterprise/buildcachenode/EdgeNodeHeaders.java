/*
 * Names of the HTTP headers and the placeholder token value exchanged with edge nodes. The private
 * constructor prevents instantiation.
 */
package com.torronix.enterprise.buildcachenode;

public final class EdgeNodeHeaders {

	public static final String NODE_KEY_HEADER = "X-Edge-Node-Key";

	public static final String SESSION_TOKEN_HEADER = "X-Edge-Node-Session-Token";

	public static final String UNKNOWN_TOKEN = "Unknown-Token";

	public static final String SESSION_TOKEN_REJECT_REASON_HEADER = "X-Edge-Node-Session-Token-Reject-Reason";

	private EdgeNodeHeaders() {
	}

}
