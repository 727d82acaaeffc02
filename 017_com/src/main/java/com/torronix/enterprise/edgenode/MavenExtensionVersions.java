package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

/**
 * The Maven extension versions SupportedClient admits to the broker, written from its use (inclusive
 * major.minor ranges per extension). Values from 015's release registry (README: weak): the Gradle
 * Enterprise extension from its oldest supported release (1.11) to the one before the registry's
 * newest (1.20), the Develocity extension from that newest release (1.21).
 */
final class MavenExtensionVersions {

    static final BuildAgentVersion GRADLE_ENTERPRISE_MIN_SUPPORTED = BuildAgentVersion.parse("1.11");
    static final BuildAgentVersion GRADLE_ENTERPRISE_MAX_SUPPORTED = BuildAgentVersion.parse("1.20");
    static final BuildAgentVersion DEVELOCITY_MIN_SUPPORTED = BuildAgentVersion.parse("1.21");
    static final BuildAgentVersion DEVELOCITY_LATEST = BuildAgentVersion.parse("1.21");

    private MavenExtensionVersions() {
    }
}
