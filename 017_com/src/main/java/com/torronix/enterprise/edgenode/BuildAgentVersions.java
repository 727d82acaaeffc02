package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

/**
 * Maven extension versions that decide which key generation signs their challenges.
 */
public final class BuildAgentVersions {

    /** Versions below this get the fallback key. */
    public static final BuildAgentVersion GE_JWK_MIN_VERSION = BuildAgentVersion.parse("1.0");
    /** Versions from this on get the entitlement key. */
    public static final BuildAgentVersion DV_JWK_MIN_VERSION = BuildAgentVersion.parse("2.0");

    private BuildAgentVersions() {}

}
