package com.torronix.enterprise.gradleplugin.testacceleration.internal.support;

import org.gradle.util.GradleVersion;

/**
 * Gradle-version switches of the test-acceleration setup, each the first Gradle version holding what
 * the gated code uses.
 */
public final class AccelerationFlags {

    private static final GradleVersion BASE_VERSION = GradleVersion.current().getBaseVersion();

    private AccelerationFlags() {
    }

    /**
     * Extensions, executer and client need Gradle 5.4 (the floor named by UnsupportedGradleVersionException).
     */
    public static boolean supportsTestAcceleration() {
        return isAtLeast("5.4");
    }

    /**
     * Shared build services ({@code BuildServiceRegistry}, {@code Task.usesService}) came with Gradle 6.1.
     */
    public static boolean supportsBuildServices() {
        return isAtLeast("6.1");
    }

    /**
     * From Gradle 6.0 the plugin is the settings plugin, before it the build scan project plugin.
     */
    public static boolean usesGradleEnterprisePlugin() {
        return isAtLeast("6.0");
    }

    /**
     * A buildSrc build sees the root build's state from Gradle 6.7 on.
     */
    public static boolean supportsBuildSrcStateAccess() {
        return isAtLeast("6.7");
    }

    /**
     * Outputs can be kept out of the cache with a reason ({@code TaskOutputs.doNotCacheIf(String, Spec)})
     * only from Gradle 3.4.
     */
    public static boolean skipPredictiveSelectionOutputChecks() {
        return !isAtLeast("3.4");
    }

    private static boolean isAtLeast(String version) {
        return BASE_VERSION.compareTo(GradleVersion.version(version)) >= 0;
    }

}
