package com.torronix.enterprise.edgenode;

public class VersionCompatibility {

	/**
	 * Spelled out in full rather than built from AgentEndpoint.BASE_PATH.
	 */
	public static final String VERSION_COMPATIBILITY_PATH = "distribution/agent/version-compatibility";
}
