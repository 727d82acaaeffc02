/*
 * Watches progress notifications on every build operation and turns two kinds of
 * settings-finalized notification, file system watching and configuration cache, into events that
 * each carry only the enabled flag.
 */
package com.torronix.scan.plugin.internal.configurationcache2;

import com.torronix.scan.eventmodel.gradle.ConfigurationCacheSettings_1_0;
import com.torronix.scan.eventmodel.gradle.FileSystemWatchingSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.internal.configurationcache.options.ConfigurationCacheSettingsFinalizedProgressDetails;
import org.gradle.internal.watch.options.FileSystemWatchingSettingsFinalizedProgressDetails;

final class ConfigurationCacheSettingsEvents {
    static void register(EventSink eventSink, ListenerFactory operations) {
        // The notifications are matched by detail class on any operation rather than by operation
        // type, and each event is timestamped with the progress moment instead of an operation's
        // start or finish.
        operations.forAllOperations()
            .onProgress(
                FileSystemWatchingSettingsFinalizedProgressDetails.class,
                (finishContext, details, moment, progress) ->
                    eventSink.send(
                        moment,
                        new FileSystemWatchingSettings_1_0(progress.isEnabled())
                    )
            )
            .onProgress(
                ConfigurationCacheSettingsFinalizedProgressDetails.class,
                (finishContext, details, moment, progress) ->
                    eventSink.send(
                        moment,
                        new ConfigurationCacheSettings_1_0(progress.isEnabled())
                    )
            );
    }

    private ConfigurationCacheSettingsEvents() {

    }
}
