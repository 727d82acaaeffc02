/*
 * Registers settings capture listeners only when the running Gradle version supports them. The
 * watch-and-cache check and the isolated-projects check are independent, so either, both or
 * neither listener set may be registered.
 */
package com.torronix.scan.plugin.internal.settings.capture;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class SettingsEventRegistrar {

    public static void register(EventSink eventSink, ListenerFactory operations, BuildToolVersion gradleVersion) {
        if (gradleVersion.isAtLeast(BuildFeature.WATCH_AND_CACHE_SETTINGS)) {
            WatchAndCacheSettingsCapturer.registerWatchAndCacheSettings(eventSink, operations);
        }

        if (gradleVersion.isAtLeast(BuildFeature.ISOLATED_PROJECTS_SETTINGS)) {
            IsolatedProjectsSettingsCapturer.registerIsolatedProjectsSettings(eventSink, operations);
        }
    }
}
