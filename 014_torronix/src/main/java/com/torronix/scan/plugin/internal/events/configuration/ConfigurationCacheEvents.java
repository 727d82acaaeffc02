/*
 * Registers configuration cache event publishers gated on the running Gradle version: load and
 * store listeners are added only from the version that supports them, and fingerprint listeners
 * only from theirs. The two checks are independent, so a given build may get one, both or neither.
 */
package com.torronix.scan.plugin.internal.events.configuration;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.plugin.internal.events.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

/**
 * Configuration cache events are grouped by new behaviors introduced in Gradle. They each have their
 * own helper.
 */
public final class ConfigurationCacheEvents {
    public static void register(EventSink eventSink, BuildOperationRegistry buildOperationRegistry, BuildAgentVersion gradleVersion, ExceptionDataStore exceptionDataStore) {
        if (gradleVersion.isAtLeast(BuildFeature.CONFIGURATION_CACHE_LOAD_STORE_EVENTS)) {
            // The version is passed on because the load and store helper checks a further feature
            // when it builds finish events.
            ConfigurationCacheLoadStoreEvents.register(gradleVersion, eventSink, buildOperationRegistry, exceptionDataStore);
        }
        if (gradleVersion.isAtLeast(BuildFeature.CONFIGURATION_CACHE_FINGERPRINT_EVENTS)) {
            ConfigurationCacheFingerprintEvents.register(eventSink, buildOperationRegistry);
        }
    }
}
