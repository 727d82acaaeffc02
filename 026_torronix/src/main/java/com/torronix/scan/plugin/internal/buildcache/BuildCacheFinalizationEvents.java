/*
 * Public entry point that delegates to BuildCacheConfigurationEvents to register the build cache
 * configuration finalization listener.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class BuildCacheFinalizationEvents {

    public static void register(EventSink eventSink, ListenerFactory operations) {
        BuildCacheConfigurationEvents.register(eventSink, operations);
    }

}
