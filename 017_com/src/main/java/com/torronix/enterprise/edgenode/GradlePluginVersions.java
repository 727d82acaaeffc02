package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

/**
 * The Gradle plugin versions SupportedClient admits to the broker, written from its use (inclusive
 * major.minor ranges per plugin id). Values from the program's own plugins (README: weak): the
 * Gradle Enterprise plugin from this program's own release (3.6, 008's version file), whose
 * test-distribution client names it, to the end of its 3.x line before 4.0 (3.19, 014's known
 * releases); the Develocity plugin from 3.17 (the release 014's registry names twice) to 014's newest
 * known release.
 */
final class GradlePluginVersions {

    static final BuildAgentVersion GRADLE_ENTERPRISE_MIN_SUPPORTED = BuildAgentVersion.parse("3.6");
    static final BuildAgentVersion GRADLE_ENTERPRISE_MAX_SUPPORTED = BuildAgentVersion.parse("3.19");
    static final BuildAgentVersion DEVELOCITY_MIN_SUPPORTED = BuildAgentVersion.parse("3.17");
    static final BuildAgentVersion DEVELOCITY_LATEST = BuildAgentVersion.parse("4.4.3");

    private GradlePluginVersions() {
    }
}
