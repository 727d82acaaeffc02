/*
 * Registers the configuration cache store and load listeners only when the running Gradle version
 * is at least the one recorded for the configuration cache feature. Older versions get no
 * listeners, so they never send these events.
 */
package com.torronix.scan.plugin.internal.configurationcache;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ConfigurationCacheEventRegistrar {

    public static void register(EventSink eventSink, ListenerFactory operations, BuildToolVersion gradleVersion) {
        if (gradleVersion.isAtLeast(BuildAgentFeatures.CONFIGURATION_CACHE)) {
            ConfigurationCacheOperationListeners.registerListeners(eventSink, operations);
        }
    }

}
