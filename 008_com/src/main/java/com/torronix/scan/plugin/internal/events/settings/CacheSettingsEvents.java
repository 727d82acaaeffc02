/*
 * Listens to progress notifications from every build operation and sends one settings event for
 * each matching notification. Finalized file system watching settings produce a
 * FileSystemWatchingSettings event, and finalized configuration cache settings produce a
 * ConfigurationCacheSettings event. Each event carries only the enabled flag and uses the
 * notification's timestamp.
 */
package com.torronix.scan.plugin.internal.events.settings;

import com.torronix.scan.eventmodel.gradle.ConfigurationCacheSettings_1_0;
import com.torronix.scan.eventmodel.gradle.FileSystemWatchingSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.internal.configurationcache.options.ConfigurationCacheSettingsFinalizedProgressDetails;
import org.gradle.internal.watch.options.FileSystemWatchingSettingsFinalizedProgressDetails;

final class CacheSettingsEvents {

    static void register(EventSink eventSink, ListenerFactory operations) {
        operations.forAllOperations()
                .onProgress(FileSystemWatchingSettingsFinalizedProgressDetails.class, (ctx, o, ts, progressDetails) ->
                        eventSink.send(ts, new FileSystemWatchingSettings_1_0(progressDetails.isEnabled())))
                .onProgress(ConfigurationCacheSettingsFinalizedProgressDetails.class, (ctx, o, ts, progressDetails) ->
                        eventSink.send(ts, new ConfigurationCacheSettings_1_0(progressDetails.isEnabled())));
    }

    /**
     * Hide utility class constructor.
     */
    private CacheSettingsEvents() {}
}
