/*
 * Hooks the configuration cache store and load build operations so that each one sends a started
 * event when it begins and a finished event when it ends. Both start callbacks take their first
 * send argument from context.getDetails(), and both finish callbacks take theirs from
 * context.getServices(). The details, result and failure passed to the callbacks are not read, so
 * a failed store or load still sends its finished event.
 */
package com.torronix.scan.plugin.internal.configurationcache;

import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.internal.configurationcache.ConfigurationCacheLoadBuildOperationType;
import org.gradle.internal.configurationcache.ConfigurationCacheStoreBuildOperationType;

final class ConfigurationCacheOperationListeners {

    static void registerListeners(EventSink eventSink, ListenerFactory operations) {
        operations.createListenerFor(ConfigurationCacheStoreBuildOperationType.class)
                .onStart((context, details) ->
                        eventSink.send(context.getDetails(), new ConfigurationCacheStoreStarted_1_0()))
                .onFinish((context, details, result, failure) ->
                        eventSink.send(context.getServices(), new ConfigurationCacheStoreFinished_1_0()));

        operations.createListenerFor(ConfigurationCacheLoadBuildOperationType.class)
                .onStart((context, details) ->
                        eventSink.send(context.getDetails(), new ConfigurationCacheLoadStarted_1_0()))
                .onFinish((context, details, result, failure) -> {
                    eventSink.send(context.getServices(), new ConfigurationCacheLoadFinished_1_0());
                });
    }

}
