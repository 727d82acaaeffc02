/*
 * Turns the finalized file-system-watching settings notice and the finalized configuration-cache
 * settings notice into one event each. Each event records only whether that feature is enabled.
 * Both listeners observe progress from every build operation.
 */
package com.torronix.scan.plugin.internal.settings.capture;

import com.torronix.scan.eventmodel.gradle.ConfigurationCacheSettings_1_0;
import com.torronix.scan.eventmodel.gradle.FileSystemWatchingSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.internal.configurationcache.options.ConfigurationCacheSettingsFinalizedProgressDetails;
import org.gradle.internal.watch.options.FileSystemWatchingSettingsFinalizedProgressDetails;

final class WatchAndCacheSettingsCapturer {
    static void registerWatchAndCacheSettings(EventSink eventSink, ListenerFactory operations) {
        // Both handlers are chained on the same forAllOperations registration. Each sends its
        // event with the notice's own timestamp, and neither depends on the other having fired.
        operations
            .forAllOperations()
            .onProgress(FileSystemWatchingSettingsFinalizedProgressDetails.class, (ctx, ignored, timestamp, details) ->
                eventSink.send(
                    timestamp,
                    new FileSystemWatchingSettings_1_0(
                        details.isEnabled()
                    )
                )
            )
            .onProgress(ConfigurationCacheSettingsFinalizedProgressDetails.class, (ctx, ignored, timestamp, details) ->
                eventSink.send(
                    timestamp,
                    new ConfigurationCacheSettings_1_0(
                        details.isEnabled()
                    )
                )
            );
    }

    private WatchAndCacheSettingsCapturer() {
        // Prevent instances from being created
    }
}
