/*
 * Registers the settings listeners only when the Gradle version is at least the one required for
 * SETTINGS_FINALIZED_PROGRESS. Older versions get no listeners and therefore no settings events.
 */
package com.torronix.scan.plugin.internal.configurationcache2;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ConfigurationCacheEvents {

    public static void register(EventSink eventSink, ListenerFactory operations, BuildToolVersion gradleVersion) {
        if (gradleVersion.isAtLeast(BuildAgentFeatures.SETTINGS_FINALIZED_PROGRESS)) {
            ConfigurationCacheSettingsEvents.register(eventSink, operations);
        }
    }

}
