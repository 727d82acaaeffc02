/*
 * Listens for configuration cache store and load operations and publishes a started and a finished
 * event for each. Store and load are wired the same way: the start handler sends an empty started
 * event, and the finish handler builds a finished event whose content depends on the Gradle
 * version. From the version with finished results, the event carries the cache entry data from the
 * result, if any, plus an id for the failure from the exception store; before it, both fields are
 * null.
 */
package com.torronix.scan.plugin.internal.events.configuration;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_1;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_1;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreStarted_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheLoadResult_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheStoreResult_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.internal.configurationcache.ConfigurationCacheLoadBuildOperationType;
import org.gradle.internal.configurationcache.ConfigurationCacheStoreBuildOperationType;

/**
 * Publish events associated to configuration cache loading and storing.
 */
final class ConfigurationCacheLoadStoreEvents {
    static void register(BuildToolVersion gradleVersion, EventSink eventSink, ListenerFactory buildOperationRegistry, ExceptionDataStore exceptionDataStore) {
        buildOperationRegistry.createListenerFor(ConfigurationCacheStoreBuildOperationType.class)
            .onStart((operationContext, details) -> {
                eventSink.send(operationContext.getDetails(), new ConfigurationCacheStoreStarted_1_0());
            })
            .onFinish((operationContext, details, result, failure) -> {
                // The version check runs on every finish, and the older path ignores result and
                // failure entirely.
                ConfigurationCacheStoreFinished_1_1 event = gradleVersion.isAtLeast(BuildFeature.CONFIGURATION_CACHE_FINISHED_RESULTS) ? storeFinishedEvent(exceptionDataStore, result, failure)
                    : emptyStoreFinishedEvent();
                eventSink.send(operationContext.getServices(), event);
            });

        buildOperationRegistry.createListenerFor(ConfigurationCacheLoadBuildOperationType.class)
            .onStart((operationContext, details) -> {
                eventSink.send(operationContext.getDetails(), new ConfigurationCacheLoadStarted_1_0());
            })
            .onFinish((operationContext, details, result, failure) -> {
                ConfigurationCacheLoadFinished_1_1 event = gradleVersion.isAtLeast(BuildFeature.CONFIGURATION_CACHE_FINISHED_RESULTS) ? loadFinishedEvent(exceptionDataStore, result, failure) :
                    emptyLoadFinishedEvent();
                eventSink.send(operationContext.getServices(), event);
            });
    }

    private static ConfigurationCacheLoadFinished_1_1 loadFinishedEvent(ExceptionDataStore exceptionDataStore, ConfigurationCacheLoadBuildOperationType.Result result, Throwable failure) {
        // Left null when the operation finished without a result, so the event may then carry only
        // the failure id.
        ConfigurationCacheLoadResult_1_0 loadResult = null;
        if(result != null) {
            // The load result records the entry size and the build invocation id the entry came
            // from, unlike the store result, which holds only the size.
            loadResult = new ConfigurationCacheLoadResult_1_0(result.getCacheEntrySize(), result.getOriginBuildInvocationId());
        }
        // The failure is handed to the exception store, which supplies the id the event refers to
        // instead of embedding the throwable.
        return new ConfigurationCacheLoadFinished_1_1(loadResult, exceptionDataStore.toId(failure));
    }

    private static ConfigurationCacheLoadFinished_1_1 emptyLoadFinishedEvent() {
        // Used for Gradle versions without finished results, so the event signals completion with
        // no result or failure data.
        return new ConfigurationCacheLoadFinished_1_1(null, null);
    }

    private static ConfigurationCacheStoreFinished_1_1 storeFinishedEvent(ExceptionDataStore exceptionDataStore, ConfigurationCacheStoreBuildOperationType.Result result, Throwable failure) {
        ConfigurationCacheStoreResult_1_0 storeResult = null;
        if(result != null){
            storeResult = new ConfigurationCacheStoreResult_1_0(result.getCacheEntrySize());
        }
        return new ConfigurationCacheStoreFinished_1_1(storeResult, exceptionDataStore.toId(failure));
    }

    private static ConfigurationCacheStoreFinished_1_1 emptyStoreFinishedEvent() {
        return new ConfigurationCacheStoreFinished_1_1(null, null);
    }
}
