/*
 * Turns two settings-finalized progress notifications, one for file system watching and one for
 * the configuration cache, into settings events that carry whether each feature is enabled. Both
 * listeners are registered on the progress stream rather than on an operation type. They keep no
 * state and stamp each event with the timestamp the notification supplies.
 */
package com.torronix.scan.plugin.internal.settings2;

import com.torronix.scan.eventmodel.gradle.ConfigurationCacheSettings_1_0;
import com.torronix.scan.eventmodel.gradle.FileSystemWatchingSettings_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationProgressListener;

import java.io.Serializable;

import org.gradle.internal.configurationcache.options.ConfigurationCacheSettingsFinalizedProgressDetails;
import org.gradle.internal.watch.options.FileSystemWatchingSettingsFinalizedProgressDetails;

final class SettingsEvents {

    static void register(EventSink eventSink, BuildOperations mBuildOperations) {
        // The class argument names which progress details each listener is for, and the second
        // call chains on the builder returned by the first.
        mBuildOperations.progress()
            .onProgress(
                FileSystemWatchingSettingsFinalizedProgressDetails.class,
                (OperationProgressListener<Object, FileSystemWatchingSettingsFinalizedProgressDetails> & Serializable) (context, id, timestamp, details) ->
                    eventSink.emit(timestamp, new FileSystemWatchingSettings_1_0(details.isEnabled()))
            )
            .onProgress(
                ConfigurationCacheSettingsFinalizedProgressDetails.class,
                (OperationProgressListener<Object, ConfigurationCacheSettingsFinalizedProgressDetails> & Serializable) (context, id, timestamp, details) ->
                    eventSink.emit(timestamp, new ConfigurationCacheSettings_1_0(details.isEnabled()))
            );
    }

    private SettingsEvents() {
    }
}
