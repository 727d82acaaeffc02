package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.gradle.operations.OperationRegistry;

/**
 * Registers the event sent once the build cache configuration is finalized.
 */
public final class BuildCacheFinalizationEvents {

    public static void register(EventSink eventSink, OperationRegistry operations) {
        BuildCacheConfigurationEvents.register(eventSink, operations);
    }

}
