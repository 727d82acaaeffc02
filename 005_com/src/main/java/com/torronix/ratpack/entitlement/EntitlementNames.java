/*
 * Defines the string keys that name entitlements as public constants, and gathers them into one
 * list, ALL, for code that needs every name. Callers such as annotation arguments use the
 * constants directly, since they are compile-time constant strings.
 */
package com.torronix.ratpack.entitlement;

import com.torronix.obfuscation.Keep;

import java.util.List;

/**
 * Holds only static members, so it is used by reference to its constants and never instantiated.
 */
@Keep
public class EntitlementNames {
    /**
     * Maven Build Scans
     */
    public static final String MAVEN_BUILD_SCANS = "maven_build_scans";

    /**
     * Maven Build Caching - Local cache
     */
    public static final String MAVEN_LOCAL_BUILD_CACHE = "maven_local_build_cache";

    /**
     * Maven Build Caching - Remote cache
     */
    public static final String MAVEN_REMOTE_BUILD_CACHE = "maven_remote_build_cache";

    /**
     * Bazel
     */
    public static final String BAZEL = "bazel";

    /**
     * Test Dashboard
     */
    public static final String TEST_DASHBOARD = "test_dashboard";

    /**
     * Test Distribution
     */
    public static final String TEST_DISTRIBUTION = "test_distribution";

    /**
     * Predictive Test Selection
     */
    public static final String PREDICTIVE_TEST_SELECTION = "predictive_test_selection";

    /**
     * Predictive Test Selection Simulator
     */
    public static final String PREDICTIVE_TEST_SELECTION_SIMULATOR = "predictive_test_selection_simulator";

    /**
     * Air Gap
     */
    public static final String AIRGAP = "airgap";

    /**
     * Unstable Features
     */
    public static final String UNSTABLE_FEATURES = "unstable_features";

    /**
     * The private constructor blocks instantiation from outside the class.
     */
    private EntitlementNames() {
    }

    /**
     * Lists each of the ten constants once, in declaration order. A new constant appears here only
     * if added by hand. List.of returns an unmodifiable list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> ALL = List.of(
        MAVEN_BUILD_SCANS,
        MAVEN_LOCAL_BUILD_CACHE,
        MAVEN_REMOTE_BUILD_CACHE,
        BAZEL,
        TEST_DASHBOARD,
        TEST_DISTRIBUTION,
        PREDICTIVE_TEST_SELECTION,
        PREDICTIVE_TEST_SELECTION_SIMULATOR,
        AIRGAP,
        UNSTABLE_FEATURES
    );
}
