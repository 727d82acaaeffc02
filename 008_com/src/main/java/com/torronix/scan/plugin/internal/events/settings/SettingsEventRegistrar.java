/*
 * Registers the cache settings listeners only when the given build tool version is at least
 * Versions.SETTINGS_FINALIZED_PROGRESS_DETAILS; on older versions nothing is registered, so no
 * settings events are sent.
 */
package com.torronix.scan.plugin.internal.events.settings;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.known.Versions;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class SettingsEventRegistrar {

    public static void register(EventSink eventSink, ListenerFactory operations, BuildToolVersion gradleVersion) {
        if (gradleVersion.isAtLeast(Versions.SETTINGS_FINALIZED_PROGRESS_DETAILS)) {
            CacheSettingsEvents.register(eventSink, operations);
        }
    }

    /**
     * Hide utility class constructor.
     */
    private SettingsEventRegistrar() {}

}
