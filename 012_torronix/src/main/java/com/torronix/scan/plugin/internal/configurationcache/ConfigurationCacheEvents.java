/*
 * Reports configuration cache store and load work as start and finish events with no payload, each
 * stamped with the start or finish time that the operation context gives. Registration adds
 * listeners for two operation types and keeps no state between calls. The events carry no id, so a
 * reader can pair a started event with its finished event only by time and order.
 */
package com.torronix.scan.plugin.internal.configurationcache;

import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;

import org.gradle.internal.configurationcache.ConfigurationCacheLoadBuildOperationType;
import org.gradle.internal.configurationcache.ConfigurationCacheStoreBuildOperationType;

final class ConfigurationCacheEvents {

    static void register(EventSink eventSink, BuildOperations buildOperations) {
        // Store listeners: the finish listener is also handed an end timestamp, but the event is
        // stamped with the context's finish time instead.
        buildOperations.operation(ConfigurationCacheStoreBuildOperationType.class)
            .onStarted(
                (OperationStartedListener<ConfigurationCacheStoreBuildOperationType.Details> & Serializable) (context, details) ->
                    eventSink.emit(context.startTime(), new ConfigurationCacheStoreStarted_1_0())
            )
            .onFinished(
                (OperationFinishedListener<ConfigurationCacheStoreBuildOperationType.Details, ConfigurationCacheStoreBuildOperationType.Result> & Serializable) (context, details, result, endTimestamp) ->
                    eventSink.emit(context.finishTime(), new ConfigurationCacheStoreFinished_1_0())
            );
        // The load listeners mirror the store ones, registered on the load operation type and
        // emitting the load pair of events.
        buildOperations.operation(ConfigurationCacheLoadBuildOperationType.class)
            .onStarted(
                (OperationStartedListener<ConfigurationCacheLoadBuildOperationType.Details> & Serializable) (context, details) ->
                    eventSink.emit(context.startTime(), new ConfigurationCacheLoadStarted_1_0())
            )
            .onFinished(
                (OperationFinishedListener<ConfigurationCacheLoadBuildOperationType.Details, ConfigurationCacheLoadBuildOperationType.Result> & Serializable) (context, details, result, endTimestamp) ->
                    eventSink.emit(context.finishTime(), new ConfigurationCacheLoadFinished_1_0())
            );
    }
}
