/*
 * Wires dependency resolution tracking onto the listener factory by delegating to the tracker,
 * passing the collector and file reference cache through unchanged.
 */
package com.torronix.scan.plugin.internal.resolution;

import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.dependency.hashing.ConfigurationResolutionCollector;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ConfigurationResolutionEvents {

    public static void registerEvents(EventSink eventSink, ListenerFactory operations, ConfigurationResolutionCollector store, FileRefCache fileRefFactory) {
        ConfigurationResolutionTracker.register(eventSink, store, fileRefFactory, operations);
    }

}
