/*
 * Public entry point that registers the build cache operation listeners, passing the event sink,
 * listener factory and exception store straight through.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class BuildCacheEvents {

    public static void register(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        BuildCacheOperationListeners.registerListeners(eventSink, operations, exceptionDataStore);
    }

}
