package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;

import org.gradle.api.invocation.Gradle;

/**
 * The running Gradle's version, as the plugin reads it at apply (ScanWiring), for the tasks that
 * gate on it.
 */
public final class BuildScanBootstrap {

    public static BuildToolVersion gradleVersion(Gradle gradle) {
        return BuildToolVersion.parse(gradle.getGradleVersion());
    }

    private BuildScanBootstrap() {
    }
}
