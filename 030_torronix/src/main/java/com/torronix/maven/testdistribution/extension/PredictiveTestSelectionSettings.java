/*
 * Holds the constant property keys and defaults for predictive test selection; it cannot be
 * instantiated. Each PropertyKeyPair joins a develocity-prefixed name with a gradle-prefixed name
 * for the same setting. How a pair is resolved belongs to PropertyKey.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.configuration.PropertyKey;

public class PredictiveTestSelectionSettings {

    public static final String MODE_PROPERTY = "pts.mode";
    public static final String PROFILE_PROPERTY = "pts.profile";
    /**
     * Measured in seconds, the same unit named in the REQUEST_TIMEOUT_SETTING keys.
     */
    public static final Integer DEFAULT_REQUEST_TIMEOUT_IN_SECONDS = 5;

    public static final PropertyKey PTS_ENABLED_SETTING = PropertyKey.of("pts.enabled");
    /**
     * Built from MODE_PROPERTY, so the raw string and the key always name the same property.
     * PROFILE_PROPERTY has no key defined here.
     */
    public static final PropertyKey MODE_SETTING = PropertyKey.of(MODE_PROPERTY);
    /**
     * A single key with no gradle-prefixed twin, unlike the pairs below.
     */
    public static final PropertyKey MERGE_CODE_COVERAGE_SETTING = PropertyKey.of("develocity.internal.testselection.mergeCodeCoverage");

    /**
     * The first argument is the develocity-prefixed name and the second is the gradle-prefixed
     * one; every pair below follows that order.
     */
    public static final PropertyKey.PropertyKeyPair SERVER_SETTING = PropertyKey.PropertyKeyPair.of(
        "develocity.internal.testselection.server",
        "gradle.internal.testselection.server"
    );

    public static final PropertyKey.PropertyKeyPair TEST_SELECTION_ENABLED_SETTING = PropertyKey.PropertyKeyPair.of(
        "develocity.testselection.enabled",
        "gradle.testselection.enabled"
    );

    public static final PropertyKey.PropertyKeyPair REQUEST_TIMEOUT_SETTING = PropertyKey.PropertyKeyPair.of(
        "develocity.internal.testselection.requestTimeoutInSeconds",
        "gradle.internal.testselection.requestTimeoutInSeconds"
    );

    public static final PropertyKey.PropertyKeyPair DEBUG_SETTING = PropertyKey.PropertyKeyPair.of(
        "develocity.internal.testselection.debug",
        "gradle.internal.testselection.debug"
    );

    public static final PropertyKey.PropertyKeyPair ALWAYS_SELECT_FLAKY_TESTS_SETTING = PropertyKey.PropertyKeyPair.of(
        "develocity.internal.testselection.alwaysSelectFlakyTests",
        "gradle.internal.testselection.alwaysSelectFlakyTests"
    );

    public static final PropertyKey.PropertyKeyPair DISCOVERY_RESULTS_CACHE_MAX_ENTRIES_SETTING = PropertyKey.PropertyKeyPair.of(
        "develocity.internal.testselection.discoveryResultsCacheMaxEntriesCount",
        "gradle.internal.testselection.discoveryResultsCacheMaxEntriesCount"
    );

    private PredictiveTestSelectionSettings() {
        // non-instantiable
    }
}
