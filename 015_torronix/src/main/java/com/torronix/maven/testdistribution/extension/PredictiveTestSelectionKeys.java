/*
 * Constant holder for the property keys and one default used by predictive test selection; the
 * private constructor keeps it from being instantiated.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.configuration.ConfigurationUtils;

public class PredictiveTestSelectionKeys {
    /**
     * Each AliasedKey is built from two full property names that differ only in their first
     * segment.
     */
    public static final ConfigurationUtils.AliasedKey SERVER_ADDRESS_PROPERTY = ConfigurationUtils.AliasedKey.of("develocity.internal.testselection.server", "gradle.internal.testselection.server");
    public static final ConfigurationUtils.AliasedKey TEST_SELECTION_ENABLED_PROPERTY = ConfigurationUtils.AliasedKey.of("develocity.testselection.enabled", "gradle.testselection.enabled");
    /**
     * Unlike its neighbours, this is a plain ConfigurationUtils built from a single short name,
     * not an AliasedKey.
     */
    public static final ConfigurationUtils PTS_ENABLED_PROPERTY = ConfigurationUtils.of("pts.enabled");
    public static final ConfigurationUtils.AliasedKey REQUEST_TIMEOUT_PROPERTY = ConfigurationUtils.AliasedKey.of("develocity.internal.testselection.requestTimeoutInSeconds", "gradle.internal.testselection.requestTimeoutInSeconds");
    public static final ConfigurationUtils.AliasedKey DEBUG_PROPERTY = ConfigurationUtils.AliasedKey.of("develocity.internal.testselection.debug", "gradle.internal.testselection.debug");
    public static final ConfigurationUtils.AliasedKey ALWAYS_SELECT_FLAKY_TESTS_PROPERTY = ConfigurationUtils.AliasedKey.of("develocity.internal.testselection.alwaysSelectFlakyTests", "gradle.internal.testselection.alwaysSelectFlakyTests");
    public static final ConfigurationUtils.AliasedKey DISCOVERY_CACHE_MAX_ENTRIES_PROPERTY = ConfigurationUtils.AliasedKey.of("develocity.internal.testselection.discoveryResultsCacheMaxEntriesCount", "gradle.internal.testselection.discoveryResultsCacheMaxEntriesCount");

    /**
     * Mode and profile are kept as raw property names rather than as key objects.
     */
    public static final String MODE_PROPERTY_NAME = "pts.mode";
    public static final String PROFILE_PROPERTY_NAME = "pts.profile";

    /**
     * Boxed Integer default of five for the discovery results cache entry count.
     */
    public static final Integer DEFAULT_DISCOVERY_CACHE_SIZE = 5;

    private PredictiveTestSelectionKeys() {
    }
}
