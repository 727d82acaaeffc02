/*
 * Public entry point that registers the build cache configuration listener with the given event
 * sink and listener factory.
 */
package com.torronix.scan.plugin.internal.build.buildcache;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class BuildCacheEvents {

    public static void register(EventSink eventSink, ListenerFactory operations) {
        BuildCacheConfigurationListener.register(eventSink, operations);
    }

    private BuildCacheEvents() {
    }
}
