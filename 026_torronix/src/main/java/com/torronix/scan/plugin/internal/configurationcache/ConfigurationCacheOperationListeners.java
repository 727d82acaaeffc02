package com.torronix.scan.plugin.internal.configurationcache;

import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listener.OperationRegistry;

import org.gradle.internal.configurationcache.ConfigurationCacheLoadBuildOperationType;
import org.gradle.internal.configurationcache.ConfigurationCacheStoreBuildOperationType;

final class ConfigurationCacheOperationListeners {

    static void registerListeners(EventSink eventSink, OperationRegistry operations) {
        // Store and load each produce a started/finished event pair, timestamped with the
        // operation's own start and end times rather than the time the listener runs.
        operations.forType(ConfigurationCacheStoreBuildOperationType.class)
                .onStart((context, details) ->
                        eventSink.send(context.startTime(), new ConfigurationCacheStoreStarted_1_0()))
                .onFinish((context, details, result, failure) ->
                        eventSink.send(context.endTime(), new ConfigurationCacheStoreFinished_1_0()));

        operations.forType(ConfigurationCacheLoadBuildOperationType.class)
                .onStart((context, details) ->
                        eventSink.send(context.startTime(), new ConfigurationCacheLoadStarted_1_0()))
                .onFinish((context, details, result, failure) -> {
                    eventSink.send(context.endTime(), new ConfigurationCacheLoadFinished_1_0());
                });
    }

}
