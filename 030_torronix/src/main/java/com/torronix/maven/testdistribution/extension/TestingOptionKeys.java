/*
 * Defines the property keys for testing options shared by test distribution and predictive
 * selection: the prerequisite fallback and the ersatz-engine switch.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.configuration.PropertyKey;

public class TestingOptionKeys {

    private TestingOptionKeys() {}

    /**
     * Unlike the pairs in DistributionPropertyKeys, these two names differ in their last segment,
     * and the second one refers to a missing JUnit Platform.
     */
    public static final PropertyKey.PropertyKeyPair fallbackOption = PropertyKey.PropertyKeyPair.of("develocity.testing.fallbackToRegularExecutionOnMissingPrerequisites", "develocity.testing.fallbackToRegularExecutionOnMissingJUnitPlatform");
    /**
     * This single key has no alternative name.
     */
    public static final PropertyKey ersatzEngineOption = PropertyKey.of("develocity.testing.useErsatzEngineForJUnitVintageDiscovery");

}
